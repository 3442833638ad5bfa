/*
 * Holds the delivery methods, payment methods and extra checkout fields in static fields shared
 * across the whole process, with plain getters and setters that do no copying or checks. Each
 * getter returns null until its setter is called, and a later set replaces the earlier value.
 */
package com.talrafen.restaurant.catalog.checkout;

import com.talrafen.restaurant.catalog.rest.order_additional_fields_model.CheckoutAdditionalFields;

import java.util.List;

public class CheckoutInfo {

    /**
     * Delivery and payment codes overlap (courier and cash are both 0, self and non-cash both 1),
     * so a code means something only together with its kind.
     */
    public static final int DELIVERY_COURIER = 0;
    public static final int DELIVERY_SELF = 1;
    public static final int PAYMENT_CASH = 0;
    public static final int PAYMENT_NON_CASH = 1;

    /**
     * Both custom codes are 10, apart from the built-in 0 and 1.
     */
    public static final int DELIVERY_CUSTOM = 10;
    public static final int PAYMENT_CUSTOM = 10;

    private static List<DeliveryMethod> deliveryMethodList = null;
    private static List<PaymentMethod> paymentMethodList = null;
    private static CheckoutAdditionalFields checkoutAdditionalFields = null;

    public static List<DeliveryMethod> getDeliveryMethodList() {
        return deliveryMethodList;
    }

    public static void setDeliveryMethodList(List<DeliveryMethod> methodList) {
        deliveryMethodList = methodList;
    }

    public static List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    public static void setPaymentMethodList(List<PaymentMethod> methodList) {
        paymentMethodList = methodList;
    }

    public static CheckoutAdditionalFields getCheckoutAdditionalFields() {
        return checkoutAdditionalFields;
    }

    public static void setCheckoutAdditionalFields(CheckoutAdditionalFields fields) {
        checkoutAdditionalFields = fields;
    }

}
