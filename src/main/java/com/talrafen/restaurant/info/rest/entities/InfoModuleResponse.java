/*
 * Reply to the info module request: callers check the inherited message for INVALID_TOKEN before
 * reading the blocks from data.
 */
package com.talrafen.restaurant.info.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public final class InfoModuleResponse extends BaseResponse {

    @Expose
    private InfoModule data;

    public InfoModule getData() {
        return data;
    }

    public void setData(InfoModule data) {
        this.data = data;
    }
}
