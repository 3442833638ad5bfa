/*
 * Request body whose setter names differ from the field names: setAppId fills applicationId and
 * setMobileUserId fills applicationUserId.
 */
package com.talrafen.restaurant.loyalty.repository.rest.promocodes;

/**
 * Request adding a promo code to the user's bonuses.
 */
public class PromoCodeRequest {
    private String applicationId;
    private String applicationUserId;
    /**
     * A primitive int, so it is 0 until setTransactionType is called.
     */
    private int transactionType;
    private String promoCode;

    public PromoCodeRequest() {
    }

    public void setAppId(String appId) {
        this.applicationId = appId;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setMobileUserId(String mobileUserId) {
        this.applicationUserId = mobileUserId;
    }
}
