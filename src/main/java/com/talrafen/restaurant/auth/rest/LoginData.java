/*
 * Gson writes this object as the login body. The constructor fills the fixed fields and starts
 * fields as an empty HashMap. Callers add entries through getFields before the body is sent.
 * platform goes out under the key "Platform", while the other fields keep their own names.
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Login request body; the operator code and phone go into fields under their server ids.
 */
public class LoginData {

    @Expose
    private String userId;
    @Expose
    private int appId;
    @Expose
    private String email;
    @Expose
    private String password;
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    private Map<String, String> fields;

    public LoginData(String userId, int appId, String email, String password, String platform) {
        this.userId = userId;
        this.appId = appId;
        this.email = email;
        this.password = password;
        this.platform = platform;
        this.fields = new HashMap<>();
    }

    /**
     * Returns the live map, so entries the caller puts here end up in the serialised body.
     */
    public Map<String, String> getFields() {
        return fields;
    }
}
