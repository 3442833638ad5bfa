/*
 * Declares a Retrofit endpoint that POSTs a JSON PromoPostJson body to the promo path for an app
 * id and emits the parsed PromoItemResponse as an RxJava Observable.
 */
package com.talrafen.restaurant.promo.rest;

import com.talrafen.restaurant.promo.rest.entities.PromoItemResponse;
import com.talrafen.restaurant.promo.rest.entities.PromoPostJson;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface PromoApi {
    @Headers("Content-Type: application/json")
    @POST("/restaurant/promo/{appId}")
    Observable<PromoItemResponse> getItems(@Path("appId") String appId, @Body PromoPostJson data);
}
