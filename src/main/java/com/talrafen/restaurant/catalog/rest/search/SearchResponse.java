/*
 * Gson model of a product search reply, holding the matching products from the JSON key data as an
 * ArrayList, or null when the key is missing.
 */
package com.talrafen.restaurant.catalog.rest.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;

import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ArrayList<CatalogueProduct> data;

    public ArrayList<CatalogueProduct> getData() {
        return data;
    }

    public void setData(ArrayList<CatalogueProduct> data) {
        this.data = data;
    }
}
