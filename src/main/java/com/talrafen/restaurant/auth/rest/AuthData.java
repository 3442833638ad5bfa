/*
 * Gson fills these fields from the JSON of a login or registration reply. @Expose keeps each field
 * in when Gson is built to skip fields without the annotation. A field the reply lacks stays null,
 * and that includes bonusForShare because it is an Integer.
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;

/**
 * Login/registration payload: the user's id and token and the share bonus data.
 */
public class AuthData {

    @Expose
    private String userId;
    @Expose
    private String token;
    @Expose
    private String shareLandingUrl;
    @Expose
    private Integer bonusForShare;
    @Expose
    private String promoCode;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getShareLandingUrl() {
        return shareLandingUrl;
    }

    public Integer getBonusForShare() {
        return bonusForShare;
    }

    public String getPromoCode() {
        return promoCode;
    }
}
