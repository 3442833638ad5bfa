/*
 * Retrofit 1 declaration of the auth endpoints, each posting a JSON body to a path that carries an
 * app or device id. The void methods run asynchronously and report through the given Callback. The
 * second getAuthModule overload calls the same endpoint but returns an RxJava Observable instead.
 */
package com.talrafen.restaurant.auth.rest;

import com.talrafen.restaurant.main.ModuleName;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface AuthApi {

    @Headers("Content-Type: application/json")
    @POST("/user/login/{appId}")
    void login(@Path("appId") String appId, @Body LoginData loginData, Callback<AuthResultResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/user/register/{deviceId}")
    void register(@Path("deviceId") String appId, @Body RegData regData, Callback<AuthResultResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    void getAuthModule(@Path("appId") String appId, @Body ModuleName moduleName, Callback<AuthModuleResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/estore/module/{appId}")
    Observable<AuthModuleResponse> getAuthModule(@Path("appId") String appId, @Body ModuleName moduleName);

    @Headers("Content-Type: application/json")
    @POST("/user/register/{appId}")
    void getRegViewData(@Path("appId") String appId, @Body RegData regData, Callback<AuthResultResponse> callback);
}
