/*
 * Declares the Retrofit call that submits a checkout order to the server.
 */
package com.talrafen.restaurant.catalog.checkout.rest;

import com.talrafen.restaurant.catalog.checkout.rest.entities.CheckoutMessage;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CheckoutApi {

    /**
     * The appId fills the path segment, the body is serialized as JSON, and the raw response
     * arrives asynchronously through the callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/mail/restaurantOrder/{appId}")
    void sendOrder(@Path("appId") String appId, @Body CheckoutMessage checkoutMessage, Callback<Response> cb);
}
