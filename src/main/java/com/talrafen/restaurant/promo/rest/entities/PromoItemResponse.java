/*
 * Carries a list of PromoItem entries in the Gson-exposed data field, alongside whatever
 * BaseResponse holds, with plain get and set access.
 */
package com.talrafen.restaurant.promo.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

import java.util.List;

final public class PromoItemResponse extends BaseResponse {

    public List<PromoItem> getData() {
        return data;
    }

    public void setData(List<PromoItem> data) {
        this.data = data;
    }

    @Expose
    private List<PromoItem> data;
}
