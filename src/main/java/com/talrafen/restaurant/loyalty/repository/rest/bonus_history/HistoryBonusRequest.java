/*
 * Request body for the bonus-history call, built by chaining setters that each return this. Every
 * field is a String, including the paging values skip and take, so callers pass numbers as text,
 * for example "20". sortOrder has neither a plain setter nor a getter.
 */
package com.talrafen.restaurant.loyalty.repository.rest.bonus_history;

public class HistoryBonusRequest {
    private String
            skip,
            take,
            applicationId,
            applicationUserId,
            type,
            sortOrder;

    /**
     * sortOrder is written only here or in setDescSortOrder, and whichever of the two is called
     * last decides the value.
     */
    public HistoryBonusRequest setAscSortOrder() {
        this.sortOrder = "asc";
        return this;
    }

    public HistoryBonusRequest setDescSortOrder() {
        this.sortOrder = "desc";
        return this;
    }

    public String getSkip() {
        return skip;
    }

    public HistoryBonusRequest setSkip(String skip) {
        this.skip = skip;
        return this;
    }

    public String getTake() {
        return take;
    }

    public HistoryBonusRequest setTake(String take) {
        this.take = take;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public HistoryBonusRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public HistoryBonusRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public String getType() {
        return type;
    }

    public HistoryBonusRequest setType(String type) {
        this.type = type;
        return this;
    }
}
