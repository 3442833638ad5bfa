/*
 * Request body for the product lookup: Gson writes the id list under the key "products", together
 * with the services list and the user mobile id.
 */
package com.talrafen.restaurant.catalog.cart.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductsPostJson {
    /**
     * The Java name differs from the JSON key, so the server receives this list as "products".
     */
    @SerializedName("products")
    @Expose
    private List<String> ids;
    @Expose
    private List<String> services;
    @Expose
    private String userMobileId;

    /**
     * Short form for a lookup by products only: services become a new empty list and the mobile id
     * an empty string, so neither is written as null.
     */
    public ProductsPostJson(final List<String> ids) {
        this.ids = ids;
        services = new ArrayList<>();
        userMobileId = "";
    }

    /**
     * Full form: all three values are stored as given, with no null checks or copies.
     */
    public ProductsPostJson(final List<String> ids, final List<String> services, final String userMobileId) {
        this.ids = ids;
        this.services = services;
        this.userMobileId = userMobileId;
    }

    public void setIds(final List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(final List<String> services) {
        this.services = services;
    }

    public String getUserMobileId() {
        return userMobileId;
    }

    public void setUserMobileId(final String userMobileId) {
        this.userMobileId = userMobileId;
    }
}
