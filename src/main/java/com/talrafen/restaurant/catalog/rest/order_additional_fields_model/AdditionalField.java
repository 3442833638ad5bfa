/*
 * Gson model of one extra order field. JSON title becomes its name, Id becomes the value that
 * getValue returns, and isActive is a flag.
 */
package com.talrafen.restaurant.catalog.rest.order_additional_fields_model;

import com.google.gson.annotations.SerializedName;

public class AdditionalField {
    @SerializedName("title")
    private String name;
    @SerializedName("Id")
    private int id;
    private boolean isActive;

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return isActive;
    }

    public int getValue() {
        return id;
    }
}
