/*
 * Extends a loyalty gift with the transaction it belongs to, so each pending gift is tied to one
 * transaction.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model;

import com.talrafen.restaurant.loyalty.screen_gifts.model.LoyaltyGift;

public class UnConfirmedGift extends LoyaltyGift {

    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public UnConfirmedGift setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        UnConfirmedGift that = (UnConfirmedGift) o;

        // Both parent fields and the transaction must match, so the same gift bought in two
        // transactions stays two entries; hashCode folds in the same field to agree.
        return transactionId.equals(that.transactionId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + transactionId.hashCode();
        return result;
    }
}
