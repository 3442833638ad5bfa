/*
 * Retrofit endpoint that posts a module name for an app id and emits the parsed contacts module
 * response as an RxJava Observable.
 */
package com.talrafen.restaurant.contacts.rest;

import com.talrafen.restaurant.contacts.rest.entities.ContactsModuleResponse;
import com.talrafen.restaurant.main.ModuleName;

import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface ContactsApi {

    @Headers("Content-Type: application/json")
    @POST("/restaurant/module/{appId}")
    Observable<ContactsModuleResponse> getContactsModule(@Path("appId") String appId, @Body ModuleName moduleName);

}
