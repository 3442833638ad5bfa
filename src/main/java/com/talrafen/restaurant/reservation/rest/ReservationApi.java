/*
 * Declares a Retrofit POST that sends a ReservationRequest as a JSON body to the reservation mail
 * path, with appId put into the URL, and returns an Rx Observable.
 */
package com.talrafen.restaurant.reservation.rest;

import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.reservation.rest.entities.ReservationRequest;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ReservationApi {
    @Headers("Content-Type: application/json")
    @POST("/mail/restaurantReservation/{appId}")
    Observable<BaseResponse> sendReservationMessage(@Path("appId") String appId, @Body ReservationRequest request);
}
