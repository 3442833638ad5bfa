/*
 * Response envelope from BaseResponse whose exposed data field carries the RegFields returned by
 * getUserProfileFields.
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public class RegFieldsResponse extends BaseResponse {
    @Expose
    private RegFields data;

    public RegFields getData() {
        return data;
    }

    public void setData(RegFields data) {
        this.data = data;
    }
}
