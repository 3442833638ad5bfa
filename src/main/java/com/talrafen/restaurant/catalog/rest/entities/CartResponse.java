package com.talrafen.restaurant.catalog.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

/**
 * Answer to the basket module request; data is null when the cart is switched off.
 */
public class CartResponse extends BaseResponse {
    @Expose
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }
}
