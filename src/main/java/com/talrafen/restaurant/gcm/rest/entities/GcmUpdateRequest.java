package com.talrafen.restaurant.gcm.rest.entities;

/**
 * Body of a registration update: the id the server gave earlier and the new GCM token.
 */
public class GcmUpdateRequest {

    private String id;
    private String gcmId;

    public GcmUpdateRequest() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }
}
