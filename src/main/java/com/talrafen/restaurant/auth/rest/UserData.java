package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * Request body naming the user by token.
 */
public class UserData {

    @Expose
    private String token;

    public UserData(String token) {
        this.token = token;
    }
}
