/*
 * Gson model of one catalogue category: its path, display name, picture URL and counts of
 * subcategories and products. The counts are boxed Integers, so they stay null when the JSON
 * leaves them out. The getters keep the lowercase n prefix of the field names.
 */
package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;

public class CategoryDetails {
    @Expose
    private String path;
    @Expose
    private String name;
    @Expose
    private Integer nSubCategories;
    @Expose
    private Integer nProducts;
    @Expose
    private String picUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getnSubCategories() {
        return nSubCategories;
    }

    public void setnSubCategories(Integer nSubCategories) {
        this.nSubCategories = nSubCategories;
    }

    public Integer getnProducts() {
        return nProducts;
    }

    public void setnProducts(Integer nProducts) {
        this.nProducts = nProducts;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
