/*
 * Deserialized bonus-history reply holding an error flag, a numeric code and an array of entries;
 * each setter returns this so calls can be chained.
 */
package com.talrafen.restaurant.loyalty.repository.rest.bonus_history;

public class HistoryBonusResponse {

    private boolean err;
    private int code;
    private HistoryBonusResponseData[] data;

    public int getCode() {
        return code;
    }

    public HistoryBonusResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public boolean isErr() {
        return err;
    }

    public HistoryBonusResponse setErr(boolean err) {
        this.err = err;
        return this;
    }

    /**
     * Returns the stored array itself, so changes to its elements are visible here. It is null if
     * the array was never set.
     */
    public HistoryBonusResponseData[] getData() {
        return data;
    }

    public HistoryBonusResponse setData(HistoryBonusResponseData[] data) {
        this.data = data;
        return this;
    }

}
