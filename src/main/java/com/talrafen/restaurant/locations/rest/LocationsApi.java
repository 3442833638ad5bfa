/*
 * Declares a Retrofit service with one call: a POST to /restaurant/module/{appId} whose ModuleName
 * body is sent as JSON, with the reply delivered as an RxJava Observable of LocationsResponse.
 */
package com.talrafen.restaurant.locations.rest;

import com.talrafen.restaurant.locations.rest.entities.LocationsResponse;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * Locations service for general API
 */

public interface LocationsApi {
    /**
     * The appId argument fills the {appId} path segment, and the header marks the body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("/restaurant/module/{appId}")
    Observable<LocationsResponse> getLocationsModule(@Path("appId") String appId,
                                                     @Body ModuleName moduleName);
}
