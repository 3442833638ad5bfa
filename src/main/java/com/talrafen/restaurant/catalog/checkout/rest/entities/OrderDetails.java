/*
 * Turns the cart contents into a list of order items plus a total price and currency. Products
 * come first in the list, then gifts. Only product lines count toward the total.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.catalog.cart.model.GiftOrder;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.common.PriceFormatter;

import java.util.LinkedList;
import java.util.List;

public class OrderDetails {

    @Expose
    private List<OrderItem> items;

    @Expose
    private Double totalPrice;

    @Expose
    private String totalCurrency;

    public OrderDetails() {
    }

    /**
     * Sums the parsed price times quantity over products, e.g. "2.50" x 2 plus "1.00" x 3 gives
     * 8.0, then passes the sum through PriceFormatter. A price that is not numeric throws
     * NumberFormatException. The currency is taken from the first product only. With no products,
     * the total stays 0.0 unformatted and the currency stays null. Gift items are added without
     * changing the total.
     */
    public OrderDetails(List<ProductOrder> orders, List<GiftOrder> giftOrders) {
        items = new LinkedList<>();
        totalPrice = 0.0;

        if (!orders.isEmpty()) {
            totalCurrency = orders.get(0).getProduct().getCurrency();

            for (ProductOrder productOrder : orders) {
                items.add(new OrderItem(productOrder));
                totalPrice += Double.parseDouble(productOrder.getProduct().getPrice()) * productOrder.getQuantity();
            }
            totalPrice = PriceFormatter.getFormattedPrice(totalPrice);
        }
        for (GiftOrder giftOrder : giftOrders) {
            items.add(new OrderItem(giftOrder));
        }
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public String getTotalCurrency() {
        return totalCurrency;
    }

    public void setTotalCurrency(String totalCurrency) {
        this.totalCurrency = totalCurrency;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
