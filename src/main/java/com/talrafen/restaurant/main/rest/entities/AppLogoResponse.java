/*
 * Holds the logo URL of an application response; getData and setData read and write that URL.
 */
package com.talrafen.restaurant.main.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public class AppLogoResponse extends BaseResponse {

    @Expose
    String logoUrl;

    public String getData() {
        return logoUrl;
    }

    public void setData(String data) {
        this.logoUrl = data;
    }
}
