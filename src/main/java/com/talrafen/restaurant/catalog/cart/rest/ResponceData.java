/*
 * Gson model of the data object in the answer to a products-by-id request: the products the server
 * found and the user's discount. Either field is null when the JSON leaves it out.
 */
package com.talrafen.restaurant.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.catalog.cart.model.Discount;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

import java.util.List;

/**
 * The "data" of the products-by-id answer: the products found and the user's discount.
 */
public class ResponceData {
    @Expose
    private List<CatalogueProduct> products;
    @Expose
    private Discount discount;

    public List<CatalogueProduct> getProducts() {
        return products;
    }

    public void setProducts(List<CatalogueProduct> products) {
        this.products = products;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }
}
