/*
 * Carries the server reply for the cart's product lookup: Gson fills the nested data object from
 * the JSON key "data", and the product and discount accessors read and write through that object.
 */
package com.talrafen.restaurant.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.catalog.cart.model.Discount;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

import java.util.List;

public final class CartProductResponse extends BaseResponse {


    /**
     * Every accessor below goes through this object, so it has to be set, normally by Gson from
     * the "data" key, before any of them is called.
     */
    @SerializedName("data")
    @Expose
    private ResponceData data;

    public List<CatalogueProduct> getProducts() {
        return data.getProducts();
    }

    public void setProducts(List<CatalogueProduct> products) {
        data.setProducts(products);
    }

    public Discount getDiscount() {
        return data.getDiscount();
    }

    public void setDiscount(Discount discount) {
        data.setDiscount(discount);
    }

}
