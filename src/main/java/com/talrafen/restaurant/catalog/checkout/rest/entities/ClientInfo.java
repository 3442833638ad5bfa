/*
 * Holds the customer part of an order: contact data, delivery address and schedule, option flags,
 * payment method and discount. parse fills most fields in one pass from the checkout form fields.
 * The payment method setter turns the chosen label into a numeric code. Discount values come only
 * through their own setters. Every string field starts as an empty string rather than null, so an
 * unset value is still serialized, because Gson skips null fields by default.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.catalog.checkout.CheckoutFields;
import com.talrafen.restaurant.catalog.checkout.CheckoutInfo;

public class ClientInfo {
    public static final String PAYMENT_METHOD_ERROR = "payment_error";

    private String name = "";
    private String phone = "";
    private String comment = "";
    private String email = "";

    @SerializedName("Company")
    private String company = "";

    @SerializedName("AdditionalPhone")
    private String additionalPhoneNumber = "";

    @SerializedName("Country")
    private String country = "";

    @SerializedName("City")
    private String city = "";

    @SerializedName("Date")
    private String date = "";

    @SerializedName("Time")
    private String time = "";

    @SerializedName("Street")
    private String street = "";

    /**
     * The JSON key differs from the field name here: home goes out as "Building", and below
     * flatOrOfficeNumber goes out as "Apartment" and callbackMe as "CallBack".
     */
    @SerializedName("Building")
    private String home = "";

    @SerializedName("Apartment")
    private String flatOrOfficeNumber = "";

    @SerializedName("House")
    private boolean house = false;

    @SerializedName("Intercom")
    private String intercom = "";

    @SerializedName("Floor")
    private String floor = "";

    @SerializedName("Subscribe")
    private boolean subscribe = false;

    @SerializedName("CallBack")
    private boolean callbackMe = false;

    @SerializedName("PaymentMethod")
    private String paymentMethod = "";

    /**
     * Neither discount field is set by parse. Both stay 0 unless setDiscountType or setDiscount is
     * called, since the int field below defaults to 0 without an initializer.
     */
    @SerializedName("DiscountType")
    private int discountType = 0;

    @SerializedName("Discount")
    private int discount;

    /**
     * Copies the form values through the setters, so the payment type is converted rather than
     * stored as is. getPaymentType must return a non-null value, since setPaymentMethod calls
     * equals on it. The order of the calls does not matter because no setter reads another field.
     */
    public void parse(CheckoutFields checkoutFields){
        setName(checkoutFields.getCustomerName());
        setPhone(checkoutFields.getCustomerPhone());
        setComment(checkoutFields.getCommentary());
        setEmail(checkoutFields.getCustomerEmail());
        setCompany(checkoutFields.getCustomerCompany());
        setAdditionalPhoneNumber(checkoutFields.getCustomerAdditionalPhoneNumber());
        setCountry(checkoutFields.getCustomerCountry());
        setCity(checkoutFields.getCustomerCity());
        setDate(checkoutFields.getCustomerDeliveryDate());
        setTime(checkoutFields.getCustomerDeliveryTime());
        setPaymentMethod(checkoutFields.getPaymentType());
        setStreet(checkoutFields.getCustomerStreet());
        setHome(checkoutFields.getCustomerHome());
        setFlatOrOfficeNumber(checkoutFields.getCustomerFlatOrOfficeNumber());
        setHouse(checkoutFields.isCustomerHouseFieldChecked());
        setIntercom(checkoutFields.getCustomerIntercome());
        setFloor(checkoutFields.getCustomerFloor());
        setSubscribe(checkoutFields.isCustomerSubscribeToNewsChecked());
        setCallbackMe(checkoutFields.isCustomerCallbackMeChecked());
    }

    public ClientInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the numeric code stored by setPaymentMethod as text, not the label the user picked.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAdditionalPhoneNumber() {
        return additionalPhoneNumber;
    }

    public void setAdditionalPhoneNumber(String additionalPhoneNumber) {
        this.additionalPhoneNumber = additionalPhoneNumber;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getFlatOrOfficeNumber() {
        return flatOrOfficeNumber;
    }

    public void setFlatOrOfficeNumber(String flatOrOfficeNumber) {
        this.flatOrOfficeNumber = flatOrOfficeNumber;
    }

    public boolean isHouse() {
        return house;
    }

    public void setHouse(boolean house) {
        this.house = house;
    }

    public String getIntercom() {
        return intercom;
    }

    public void setIntercom(String intercom) {
        this.intercom = intercom;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isCallbackMe() {
        return callbackMe;
    }

    public void setCallbackMe(boolean callbackMe) {
        this.callbackMe = callbackMe;
    }

    /**
     * Compares against the localized strings from the application resources, so the input must be
     * the exact label text in the current locale. For example, a value equal to
     * R.string.payment_methods_cash becomes the decimal text of CheckoutInfo.PAYMENT_CASH. Any
     * other value, including an empty string, falls through to PAYMENT_CUSTOM. The application
     * instance must exist when this runs.
     */
    public void setPaymentMethod(String paymentMethod) {
        if(paymentMethod.equals(RestaurantApplication.getInstance().getString(R.string.payment_methods_cash))){
            this.paymentMethod = String.valueOf(CheckoutInfo.PAYMENT_CASH);
        } else if(paymentMethod.equals(RestaurantApplication.getInstance().getString(R.string.payment_methods_cashless))){
            this.paymentMethod = String.valueOf(CheckoutInfo.PAYMENT_NON_CASH);
        } else {
            this.paymentMethod = String.valueOf(CheckoutInfo.PAYMENT_CUSTOM);
        }
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
