/*
 * Declares the app-server calls that add, update and remove a GCM registration. Each call returns
 * nothing and delivers its AppServerRegistrationResponse asynchronously through a Retrofit
 * Callback.
 */
package com.talrafen.restaurant.gcm.rest;

import com.talrafen.restaurant.gcm.rest.entities.AppServerRegistrationResponse;
import com.talrafen.restaurant.gcm.rest.entities.GcmRegistrationRequest;
import com.talrafen.restaurant.gcm.rest.entities.GcmUpdateRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Interface to communicate with the app server.
 */
public interface GcmAppServerApi {

    /**
     * userId and appId are substituted into the URL path, while the registration request is sent
     * as the request body.
     */
    @POST("/reg/add/{userId}/{appId}")
    void addRegistration(@Body GcmRegistrationRequest request,
                         @Path("userId") String userId,
                         @Path("appId") String appId,
                         Callback<AppServerRegistrationResponse> responseCb);

    /**
     * No identifiers go into the path here; everything the server needs travels in the
     * GcmUpdateRequest body.
     */
    @POST("/reg/upd")
    void updateRegistration(@Body GcmUpdateRequest request, Callback<AppServerRegistrationResponse> responseCb);

    @GET("/reg/edl{id}")
    void deleteRegistration(@Path("id") String userId, Callback<AppServerRegistrationResponse> responseCb);
}
