/*
 * Builds the request for ordering gifts as a flat list of gift ids, with the application and user
 * ids set through chained setters that return this.
 */
package com.talrafen.restaurant.catalog.checkout.rest.entities;

import com.talrafen.restaurant.catalog.cart.model.GiftOrder;

import java.util.ArrayList;
import java.util.List;

public class GiftOrderRequest {
    private String applicationId;
    private String applicationUserId;
    private List<String> presentsIds = new ArrayList<>();

    /**
     * Expands each gift by its quantity, one id per unit. For example, gift A with quantity 2 and
     * gift B with quantity 1 give [A, A, B]. A quantity of 0 or less adds nothing.
     */
    public GiftOrderRequest(List<GiftOrder> gifts) {
        for (int i = 0; i < gifts.size(); i++) {
            for (int j = 0; j < gifts.get(i).getQuantity(); j++) {
                presentsIds.add(gifts.get(i).getGift().getId());
            }
        }
    }

    public String getApplicationId() {
        return applicationId;
    }

    public GiftOrderRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public GiftOrderRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public List<String> getPresentsIds() {
        return presentsIds;
    }

    public GiftOrderRequest setPresentsIds(List<String> presentsIds) {
        this.presentsIds = presentsIds;
        return this;
    }

    /**
     * Appends one unit, so calling it twice for the same id orders two of that gift.
     */
    public void addPresent(String present) {
        presentsIds.add(present);
    }
}
