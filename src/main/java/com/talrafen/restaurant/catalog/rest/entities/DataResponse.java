/*
 * Gson model of a reply carrying delivery and payment method lists, settings for extra checkout
 * fields, and module data: its name, whether it is visible, and whether it can be disabled.
 * SerializedName maps the JSON keys delivery, payment and additionalOrderFields onto these fields,
 * and the other fields use their own names as keys.
 */
package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.catalog.checkout.DeliveryMethod;
import com.talrafen.restaurant.catalog.checkout.PaymentMethod;
import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.CheckoutAdditionalFields;

import java.util.List;

public class DataResponse extends BaseResponse {
    @SerializedName("delivery")
    @Expose
    private List<DeliveryMethod> deliveryMethods;
    @SerializedName("payment")
    @Expose
    private List<PaymentMethod> paymentMethods;
    @SerializedName("additionalOrderFields")
    private CheckoutAdditionalFields checkoutAdditionalFields;

    public CheckoutAdditionalFields getCheckoutAdditionalFields() {
        return checkoutAdditionalFields;
    }

    @Expose
    private String moduleName;
    /**
     * Boxed Booleans stay null when the key is absent, so a caller that unboxes them must check
     * for null first.
     */
    @Expose
    private Boolean isVisible;
    @Expose
    private Boolean canDisable;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Boolean getCanDisable() {
        return canDisable;
    }

    public void setCanDisable(Boolean canDisable) {
        this.canDisable = canDisable;
    }

    /**
     * The lists have getters only, so they are set by deserialization and stay null if their key
     * is missing.
     */
    public List<DeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }
}
