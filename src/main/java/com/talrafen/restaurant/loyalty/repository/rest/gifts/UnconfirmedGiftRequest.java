/*
 * Parameters for fetching a user's unconfirmed gifts: an application id, an application user id
 * and a user token, each set through a setter that returns this.
 */
package com.talrafen.restaurant.loyalty.repository.rest.gifts;

public class UnconfirmedGiftRequest {
    private String applicationId;
    private String applicationUserId;
    /**
     * Unlike the other gift request holders, this one also carries a user token alongside the two
     * identifiers.
     */
    private String userToken;

    public String getApplicationUserId() {
        return applicationUserId;
    }

    public UnconfirmedGiftRequest setApplicationUserId(String applicationUserId) {
        this.applicationUserId = applicationUserId;
        return this;
    }

    public String getUserToken() {
        return userToken;
    }

    public UnconfirmedGiftRequest setUserToken(String userToken) {
        this.userToken = userToken;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public UnconfirmedGiftRequest setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }
}
