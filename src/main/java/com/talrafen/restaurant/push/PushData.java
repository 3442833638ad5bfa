/*
 * Holds the body sent when this device subscribes to or unsubscribes from individual pushes:
 * device and app ids, the server token (written by Gson as fcmToken) and a logout flag.
 */
package com.talrafen.restaurant.push;

import com.google.gson.annotations.SerializedName;

public class PushData {
    private String deviceId;
    private String appId;
    @SerializedName("fcmToken")
    private String serverToken;
    /**
     * ServerInteractor sets this to false when subscribing and to true when unsubscribing.
     */
    private boolean logout;

    public PushData(String deviceId, String appId, String serverToken, boolean logout) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.serverToken = serverToken;
        this.logout = logout;
    }

    public PushData(){}

    /**
     * Leaves serverToken null and sets logout to false.
     */
    public PushData(String deviceId, String appId){
        this.deviceId = deviceId;
        this.appId = appId;
        this.logout = false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public boolean isLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }
}
