package com.talrafen.restaurant.promo.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the promo request; the platform goes out as "Platform", as in the other module requests.
 */
public class PromoPostJson {

    @Expose
    @SerializedName("Platform")
    private String platform;

    public PromoPostJson(String platform) {
        this.platform = platform;
    }
}
