/*
 * Pairs a loyalty gift with a mutable quantity; the setters return this so calls can be chained.
 */
package com.talrafen.restaurant.catalog.cart.model;

import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

public class GiftOrder {
    private LoyaltyGift gift;
    private int quantity;

    public LoyaltyGift getGift() {
        return gift;
    }

    public GiftOrder setGift(LoyaltyGift gift) {
        this.gift = gift;
        return this;
    }

    public int getQuantity() {
        return quantity;
    }

    public GiftOrder setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public GiftOrder(LoyaltyGift gift, int quantity) {
        this.gift = gift;
        this.quantity = quantity;
    }

    /**
     * Each of these returns the new quantity and sets no bounds, so the quantity can fall to zero
     * or below; e.g. 2 with increaseQtyBy(3) returns 5.
     */
    public int increaseQty(){
        return ++quantity;
    }

    public int decreaseQty(){
        return --quantity;
    }

    public int increaseQtyBy(int incNumber){
        return quantity+=incNumber;
    }
}
