/*
 * Holds the app id, device id and FCM token sent when registering an Android device, which Gson
 * writes under the names ApplicationId, DeviceId and FcmToken. Each setter returns the same
 * object, so calls can be chained.
 */
package com.talrafen.restaurant.push;

import com.google.gson.annotations.SerializedName;

public class AddAndroidDeviceData {
    /**
     * Arguments run app id, device id, then token; all three are Strings, so swapping two still
     * compiles.
     */
    public AddAndroidDeviceData(String appId, String deviceId, String token) {
        applicationId = appId;
        this.deviceId = deviceId;
        fcmToken = token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public AddAndroidDeviceData setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AddAndroidDeviceData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public AddAndroidDeviceData setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }

    @SerializedName("ApplicationId")
    private String applicationId;

    @SerializedName("DeviceId")
    private String deviceId;

    @SerializedName("FcmToken")
    private String fcmToken;
}
