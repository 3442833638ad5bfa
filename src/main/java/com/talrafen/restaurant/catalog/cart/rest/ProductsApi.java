/*
 * Declares the Retrofit call that posts product and service ids as JSON for an app id and returns
 * the cart product reply directly to the caller.
 */
package com.talrafen.restaurant.catalog.cart.rest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ProductsApi {
    @Headers("Content-Type: application/json")
    @POST("/Restaurant/GetProductsServicesById/{appId}")
    CartProductResponse getProductsServicesByIdsSynchronous(@Path("appId") String appId, @Body ProductsPostJson object);
}
