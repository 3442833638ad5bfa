/*
 * Retrofit declaration of the JSON POST that fetches a restaurant module by app id. It returns an
 * RxJava Observable, so callers choose the threads.
 */
package com.talrafen.restaurant.info.rest;

import com.talrafen.restaurant.info.rest.entities.InfoModuleResponse;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface InfoApi {

    @Headers("Content-Type: application/json")
    @POST("/restaurant/module/{appId}")
    Observable<InfoModuleResponse> getInfoModule(@Path("appId") String appId, @Body ModuleName moduleName);

}
