/*
 * Response body returned by LocationsApi; it carries a LocationsModule under the JSON field data,
 * on top of whatever BaseResponse holds.
 */
package com.talrafen.restaurant.locations.rest.entities;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BaseResponse;

public class LocationsResponse extends BaseResponse {

    @Expose
    private LocationsModule data;

    public LocationsModule getData() {
        return data;
    }

    public void setData(LocationsModule data) {
        this.data = data;
    }
}
