/*
 * Retrofit 1 calls for the profile screen: read the user's registration field values, change the
 * password, and send updated fields as a FieldsUpdateRequest. Each one posts JSON to a path
 * holding the app id and delivers the parsed response asynchronously to its Callback.
 */
package com.talrafen.restaurant.auth.rest;

import com.talrafen.restaurant.BaseResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface UserProfileApi {

    @Headers("Content-Type: application/json")
    @POST("/user/getuserregistrationfieldsvalues/{appId}")
    void getUserProfileFields(@Path("appId") String appId, @Body UserData userData, Callback<RegFieldsResponse>
            callback);

    @Headers("Content-Type: application/json")
    @POST("/user/updatepassword/{appId}")
    void changePassword(@Path("appId") String appId, @Body Password password, Callback<BaseResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/user/updateregistrationfields/{appId}")
    void updateFields(@Path("appId") String appId, @Body FieldsUpdateRequest request, Callback<BaseResponse> callback);
}
