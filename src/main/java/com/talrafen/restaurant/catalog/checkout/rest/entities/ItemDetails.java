/*
 * One order line of the checkout request, built from either a catalogue product or a loyalty gift.
 * Both constructors copy id and name. The price is always kept as a string, so a gift's numeric
 * bonus price is converted with String.valueOf.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;
import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

/**
 * What one order line is: a product with its price, or a gift (isGift) with its price in bonuses.
 */
public class ItemDetails {
    @Expose
    private String id;

    @Expose
    private String name;

    @Expose
    private String price;

    @Expose
    private boolean isGift;

    /**
     * isGift keeps its default false here, which marks the line as a paid product.
     */
    public ItemDetails(CatalogueProduct product) {
        this.id = product.getId();
        this.name = product.getName();
        this.price = product.getPrice();
    }

    public ItemDetails(LoyaltyGift gift) {
        this.id = gift.getId();
        this.name = gift.getName();
        // For example, a gift costing 150 bonuses is sent as the string "150".
        this.price = String.valueOf(gift.getPrice());
        this.isGift = true;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isGift() {
        return isGift;
    }
}
