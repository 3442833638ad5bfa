/*
 * Declares the Retrofit endpoints the app uses to fetch its configuration by application id: the
 * module list, a single module, the logo and the module set. The appId path segment is filled from
 * the argument, and ModuleName is sent as a JSON body. Methods returning Observable run when
 * subscribed, while the Callback variant delivers its result to the callback.
 */
package com.talrafen.restaurant.main.rest;

import com.talrafen.restaurant.main.ModuleName;
import com.talrafen.restaurant.main.rest.entities.AllAppModulesResponce;
import com.talrafen.restaurant.main.rest.entities.AppLogoResponse;
import com.talrafen.restaurant.main.rest.entities.AppModulesResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface AppApi {

    @GET("/restaurant/allmodules/{appId}")
    void getAllAppModules(@Path("appId") String appId, Callback<AllAppModulesResponce> response);

    @Headers({"Content-Type: application/json"})
    @POST("/restaurant/module/{appId}")
    Observable<AppModulesResponse> getAppModule(@Path("appId") String appId, @Body ModuleName moduleName);

    @GET("/restaurant/allmodules/{appId}")
    Observable<AllAppModulesResponce> getAllAppModules(@Path("appId") String appId);

    /**
     * Posts to the same path with the same body type as getAppModule.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/restaurant/module/{appId}")
    Observable<AppModulesResponse> getAppEmail(@Path("appId") String appId, @Body ModuleName moduleName);

    @GET("/application/logo/{appId}")
    Observable<AppLogoResponse> getAppLogo(@Path("appId") String appId);

    @GET("/restaurant/modules/{appId}")
    Observable<AppModulesResponse> getAppModules(@Path("appId") String appId);
}
