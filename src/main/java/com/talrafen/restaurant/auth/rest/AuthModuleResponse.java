/*
 * Response envelope from BaseResponse whose data field holds the AuthModuleData. @Expose matters
 * only when Gson is built to skip unexposed fields.
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public class AuthModuleResponse extends BaseResponse {

    @Expose
    private AuthModuleData data;

    public AuthModuleData getData() {
        return data;
    }

    public void setData(AuthModuleData data) {
        this.data = data;
    }
}
