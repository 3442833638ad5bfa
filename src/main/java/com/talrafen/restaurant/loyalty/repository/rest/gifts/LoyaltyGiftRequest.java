/*
 * Parameters for listing gifts: an application id plus skip and take values, set through setters
 * that return this for chaining.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

public class LoyaltyGiftRequest {
    private String applicationId;
    /**
     * Skip and take are kept as strings, so callers turn numbers into text first; for example, a
     * third batch of 10 would be skip "20" and take "10".
     */
    private String skip;
    private String take;

    public String getApplicationId() {
        return applicationId;
    }

    public LoyaltyGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getSkip() {
        return skip;
    }

    public LoyaltyGiftRequest setSkip(String skip) {
        this.skip = skip;
        return this;
    }

    public String getTake() {
        return take;
    }

    public LoyaltyGiftRequest setTake(String take) {
        this.take = take;
        return this;
    }
}
