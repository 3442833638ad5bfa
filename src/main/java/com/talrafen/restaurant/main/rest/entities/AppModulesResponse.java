package com.talrafen.restaurant.main.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

import java.util.Map;

/**
 * A module's settings as a flat map, e.g. "mail" for the email module, "Phone" for click-to-call.
 */
public class AppModulesResponse extends BaseResponse {

    @Expose
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
