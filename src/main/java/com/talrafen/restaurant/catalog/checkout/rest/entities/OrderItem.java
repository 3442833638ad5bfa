/*
 * Describes one order line: item details, count, line total and currency, built from either a
 * product order or a gift order.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;

public class OrderItem {
    @Expose
    private ItemDetails details;

    @Expose
    private int count;

    @Expose
    private double itemTotalPrice;

    @Expose
    private String itemTotalCurrency;

    public OrderItem() {
    }

    /**
     * The line total is the parsed unit price times the quantity, e.g. "2.50" x 2 gives 5.0. It is
     * not passed through PriceFormatter here. A non-numeric price throws NumberFormatException.
     */
    public OrderItem(ProductOrder productOrder) {
        this.details = new ItemDetails(productOrder.getProduct());
        this.count = productOrder.getQuantity();
        this.itemTotalPrice = Double.parseDouble(productOrder.getProduct().getPrice()) * count;
        this.itemTotalCurrency = productOrder.getProduct().getCurrency();
    }

    /**
     * Gifts are free, so the total is 0.0, and itemTotalCurrency is left null because a gift has
     * no price currency.
     */
    public OrderItem(GiftOrder giftOrder) {
        this.details = new ItemDetails(giftOrder.getGift());
        this.count = giftOrder.getQuantity();
        this.itemTotalPrice = 0.0;
    }

    public ItemDetails getDetails() {
        return details;
    }

    public void setDetails(ItemDetails details) {
        this.details = details;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public String getItemTotalCurrency() {
        return itemTotalCurrency;
    }

    public void setItemTotalCurrency(String itemTotalCurrency) {
        this.itemTotalCurrency = itemTotalCurrency;
    }
}
