package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The user's registration field values, by field id.
 */
public class RegFields {

    @Expose
    private Map<String, String> fields;

    public Map<String, String> getFields() {
        return fields;
    }
}
