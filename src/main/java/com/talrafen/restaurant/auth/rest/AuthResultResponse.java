package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * Reply to login and registration; data is null when the request was refused.
 */
public class AuthResultResponse {

    @Expose
    private AuthData data;

    public AuthData getData() {
        return data;
    }
}
