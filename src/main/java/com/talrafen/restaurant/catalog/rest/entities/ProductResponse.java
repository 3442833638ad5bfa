/*
 * Gson model of a product list reply, with the products held under the JSON key data.
 */
package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

import java.util.List;

public final class ProductResponse extends BaseResponse {
    @Expose
    private List<CatalogueProduct> data;

    public List<CatalogueProduct> getData() {
        return data;
    }

    public void setData(List<CatalogueProduct> data) {
        this.data = data;
    }
}
