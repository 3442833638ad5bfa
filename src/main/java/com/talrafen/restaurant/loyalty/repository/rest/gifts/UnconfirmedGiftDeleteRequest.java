/*
 * Collects an application id, an application user id and a list of transaction ids for deletion.
 * The ids go in through addTransactionId, which returns this like the setters. There is no getter
 * or remover for the list, so it is only ever appended to through this class.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

import java.util.ArrayList;
import java.util.List;

public class UnconfirmedGiftDeleteRequest {
    private String applicationId;
    private String applicationUserId;
    private List<String> transactionsIds;

    /**
     * The list is created here so addTransactionId never meets a null list, and a request with no
     * ids added carries an empty list.
     */
    public UnconfirmedGiftDeleteRequest() {
        transactionsIds = new ArrayList<>();
    }

    public String getApplicationId() {
        return applicationId;
    }

    public UnconfirmedGiftDeleteRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public UnconfirmedGiftDeleteRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    /**
     * Ids are not checked, so adding the same id twice stores it twice.
     */
    public UnconfirmedGiftDeleteRequest addTransactionId(String transactionId){
        transactionsIds.add(transactionId);
        return this;
    }
}
