/*
 * Pair sent with an order: the label of the chosen delivery method and the customer's free-text
 * comment. Both are set once in the constructor and only read afterwards.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;

/**
 * The chosen delivery method's label and the customer's comment.
 */
public class DeliveryDetails {
    @Expose
    private String deliveryType;

    @Expose
    private String commentary;

    public DeliveryDetails(String deliveryType, String commentary) {
        this.deliveryType = deliveryType;
        this.commentary = commentary;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getCommentary() {
        return commentary;
    }
}
