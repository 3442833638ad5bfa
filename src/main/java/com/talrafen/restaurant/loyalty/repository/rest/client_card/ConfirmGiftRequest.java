/*
 * Data holder for confirming a gift: it carries the application and user identifiers, a
 * transaction sum and a present id. Each setter returns the same instance, so the fields can be
 * filled in one chained expression. The transaction type is fixed when the object is created and
 * has neither a getter nor a setter.
 */
package com.talrafen.restaurant.loyalty.repository.rest.client_card;

import com.talrafen.restaurant.loyalty.common.TransactionType;

public class ConfirmGiftRequest {
    private String applicationId;
    private String applicationUserId;
    private Integer transactionSumm;
    private String presentId;
    /**
     * The numeric code of GET_PRESENT_CLIENT_REQUEST is stored as text through String.valueOf, and
     * every instance gets this same value.
     */
    private String transactionType = String.valueOf(TransactionType.ToInt(TransactionType.GET_PRESENT_CLIENT_REQUEST));

    public String getApplicationId() {
        return applicationId;
    }

    public ConfirmGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public ConfirmGiftRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public Integer getTransactionSumm() {
        return transactionSumm;
    }

    public ConfirmGiftRequest setTransactionSumm(Integer transactionSumm) {
        this.transactionSumm = transactionSumm;
        return this;
    }

    public String getPresentId() {
        return presentId;
    }

    public ConfirmGiftRequest setPresentId(String presentId) {
        this.presentId = presentId;
        return this;
    }
}
