package com.talrafen.restaurant.gcm.rest.entities;

/**
 * The push server's answer to an add or update: the registration id.
 */
public class AppServerRegistrationResponse {

    private String id;

    public String getId() {
        return id;
    }
}
