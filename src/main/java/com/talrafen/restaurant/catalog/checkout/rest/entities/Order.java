/*
 * Bundles client info, order details, delivery details and payment method into one order body.
 * These four come from the constructor or the plain setters. applicationUserId is attached
 * afterwards through its chaining setter.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;

public class Order {
    private String applicationUserId;

    @Expose
    private ClientInfo clientInfo;

    @Expose
    private OrderDetails orderDetails;

    @Expose
    private DeliveryDetails deliveryDetails;

    @Expose
    private String paymentMethod;

    public Order() {
    }

    /**
     * Leaves applicationUserId null, so callers chain setApplicationUserId when it is needed.
     */
    public Order(ClientInfo clientInfo, OrderDetails orderDetails, DeliveryDetails deliveryDetails, String paymentMethod) {
        this.clientInfo = clientInfo;
        this.orderDetails = orderDetails;
        this.deliveryDetails = deliveryDetails;
        this.paymentMethod = paymentMethod;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    /**
     * Returns this so the user id can be set in the same expression that builds the order.
     */
    public Order setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
