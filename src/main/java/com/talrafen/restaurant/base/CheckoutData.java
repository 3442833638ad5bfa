/*
 * State holder for the checkout form and the cart discount, marked as user state through
 * IUserAction. Every getter returns its field as is. Every setter stores its value unchanged, with
 * no check, trimming or change event, so an edit reaches this object only when a setter is called.
 * Strings start as empty text, the flags as false and the discount numbers as zero.
 */
package com.talrafen.restaurant.base;

/**
 * The checkout form as the user last filled it, and the discount the backend gives the user's cart.
 */
public class CheckoutData implements IUserAction {

    /**
     * Starting from empty text means a new instance, or one Gson builds from JSON that omits a
     * field, returns no null here. A setter given null, or JSON that holds an explicit null, still
     * stores null.
     */
    private String name = "";
    private String company = "";
    private String phoneNumberForCheckout = "";
    private String additionalPhoneNumber = "";
    private String email = "";
    private String country = "";
    private String city = "";
    private String deliveryType = "";
    private String street = "";
    private String home = "";
    private String flatOrOffice = "";
    private String intercome = "";
    private String floor = "";
    /**
     * The three flags start false, so a new instance has all of them unset until a setter or saved
     * JSON turns them on.
     */
    private boolean privateHome;
    private boolean subscribeToNews;
    private boolean callbackMe;
    /**
     * discount and discountType start at zero and only their setters change them. Nothing in this
     * class combines them or applies them to a price; that is left to the code that reads them.
     */
    private int discount;
    private int discountType;

    public String getName() {
        return name;
    }

    /**
     * Stores the value exactly as given; callers that need a trimmed or checked name must do that
     * before calling.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhoneNumberForCheckout() {
        return phoneNumberForCheckout;
    }

    public void setPhoneNumberForCheckout(String phoneNumberForCheckout) {
        this.phoneNumberForCheckout = phoneNumberForCheckout;
    }

    public String getAdditionalPhoneNumber() {
        return additionalPhoneNumber;
    }

    public void setAdditionalPhoneNumber(String additionalPhoneNumber) {
        this.additionalPhoneNumber = additionalPhoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getFlatOrOffice() {
        return flatOrOffice;
    }

    public void setFlatOrOffice(String flatOrOffice) {
        this.flatOrOffice = flatOrOffice;
    }

    public String getIntercome() {
        return intercome;
    }

    public void setIntercome(String intercome) {
        this.intercome = intercome;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public boolean isPrivateHome() {
        return privateHome;
    }

    public void setPrivateHome(boolean privateHome) {
        this.privateHome = privateHome;
    }

    public boolean isSubscribeToNews() {
        return subscribeToNews;
    }

    public void setSubscribeToNews(boolean subscribeToNews) {
        this.subscribeToNews = subscribeToNews;
    }

    public boolean isCallbackMe() {
        return callbackMe;
    }

    public void setCallbackMe(boolean callbackMe) {
        this.callbackMe = callbackMe;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }
}
