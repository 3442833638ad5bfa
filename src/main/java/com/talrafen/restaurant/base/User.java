package com.talrafen.restaurant.base;

/**
 * Everything the app keeps about its user, a guest too; UserManager saves it.
 */
public class User {

    private AuthInfo authData = new AuthInfo();
    private UserPhone phone = new UserPhone();
    private BonusData bonusData = new BonusData();
    private CheckoutData checkoutData = new CheckoutData();
    private String fastCallNumber = "";

    public AuthInfo getAuthData() {
        return authData;
    }

    public UserPhone getPhone() {
        return phone;
    }

    public BonusData getBonusData() {
        return bonusData;
    }

    public CheckoutData getCheckoutData() {
        return checkoutData;
    }

    public String getFastCallNumber() {
        return fastCallNumber;
    }

    public void setFastCallNumber(String fastCallNumber) {
        this.fastCallNumber = fastCallNumber;
    }

    /**
     * True while a login or registration's user id is held.
     */
    public boolean isUserAuthorized() {
        String userId = authData.getUserId();
        return userId != null && !userId.isEmpty();
    }
}
