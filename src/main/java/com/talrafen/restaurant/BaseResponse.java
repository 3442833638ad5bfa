package com.talrafen.restaurant;

/**
 * Common part of the backend's answers: the message ("INVALID_TOKEN" when the token is rejected) and
 * the error flag.
 */
public class BaseResponse {

    private String message;
    private boolean err;

    public String getMessage() {
        return message;
    }

    public boolean getErr() {
        return err;
    }
}
