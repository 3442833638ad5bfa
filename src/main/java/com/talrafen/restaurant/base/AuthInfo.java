package com.talrafen.restaurant.base;

/**
 * The user's login state: the ids and token the backend issued, the device id and the optional
 * registration flag.
 */
public class AuthInfo implements IUserAction {

    private String userToken;
    private String userId;
    private String userDeviceId;
    private String applicationId;
    private boolean optionalRegistration;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserDeviceId() {
        return userDeviceId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public boolean isOptionalRegistration() {
        return optionalRegistration;
    }

    public void setOptionalRegistration(boolean optionalRegistration) {
        this.optionalRegistration = optionalRegistration;
    }

    /**
     * Logs the user out: the login's ids go; the device id stays, and so does the token, which the
     * caller sets to the guest token first.
     */
    public void clear() {
        userId = null;
        applicationId = null;
    }
}
