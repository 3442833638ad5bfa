/*
 * Registration body that Gson writes from the values given to the constructor. fields is stored as
 * passed, not copied, so later changes to that map still reach the body until it is serialised.
 * platform goes out under the key "Platform".
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Registration request body; fields maps server field ids to the entered values.
 */
public class RegData {

    @Expose
    private int appId;
    @Expose
    private String email;
    @Expose
    private String password;
    @Expose
    private Map<String, String> fields;
    @Expose
    @SerializedName("Platform")
    private String platform;

    public RegData(int appId, String email, String password, Map<String, String> fields, String platform) {
        this.appId = appId;
        this.email = email;
        this.password = password;
        this.fields = fields;
        this.platform = platform;
    }
}
