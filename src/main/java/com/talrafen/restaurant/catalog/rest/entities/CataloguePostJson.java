package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the catalogue request: a categories type asks for the categories under that path (null
 * for the top level), a products type for the products of that path. Null values are left out.
 */
public class CataloguePostJson {
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    private String categoriesType;
    @Expose
    private String productsType;

    public CataloguePostJson(String platform) {
        this.platform = platform;
    }

    public CataloguePostJson setCategoriesType(String categoriesType) {
        this.categoriesType = categoriesType;
        return this;
    }

    public CataloguePostJson setProductsType(String productsType) {
        this.productsType = productsType;
        return this;
    }
}
