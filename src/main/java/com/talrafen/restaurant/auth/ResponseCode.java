package com.talrafen.restaurant.auth;

/**
 *
 * request and result codes of the auth flow
 */
public interface ResponseCode {

    /**
     * <p>call activity for result with this code</p>
     * <p>if any showing page should be updated on user auth status change</p>
     */
    int AUTH_REQUEST_CODE = 101;

    /**
     * what to do when request was successful
     * <p>call set result with this code from activity</p>
     * <p>registration form has been filled correctly</p>
     */
    int AUTH_SUCCESS = 201;

    /**
     * what to do when request was successful
     * <p>call set result with this code from activity</p>
     * <p>otp confirmation has been confirmed correctly</p>
     */
    int AUTH_CONFIRMED = 202;

    /**
     * <p>call set result with this code from activity</p>
     * <p>user canceled auth (or update) process</p>
     */
    int AUTH_CANCELED = 300;

    /**
     * <p>call set result with this code from activity</p>
     * <p>error authorizing user, so also no action for necessary</p>
     */
    int AUTH_FAILED = 500;
}
