/*
 * Retrofit interface declaring two JSON POST calls, one sending PushData to the token path and one
 * sending device data; each returns an Observable with no body.
 */
package com.talrafen.restaurant.push.rest;

import com.talrafen.restaurant.push.AddAndroidDeviceData;
import com.talrafen.restaurant.push.PushData;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface PushApi {

    @Headers("Content-Type: application/json")
    @POST("/Push/FcmToken")
    Observable<Void> sendPushToken(@Body PushData pushData);

    @Headers("Content-Type: application/json")
    @POST("/Push/AddAndroidDevice")
    Observable<Void> registerAndroidDevice(@Body AddAndroidDeviceData data);
}
