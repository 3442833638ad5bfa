package com.talrafen.restaurant.gcm.rest.entities;

/**
 * Body of a new push registration: the GCM token.
 */
public class GcmRegistrationRequest {

    private String gcmId;

    public GcmRegistrationRequest() {
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }
}
