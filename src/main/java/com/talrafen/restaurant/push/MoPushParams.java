/*
 * Bundles the device id, app id and Retrofit RestAdapter that server calls need, and can be made
 * only through its Builder.
 */
package com.talrafen.restaurant.push;

import com.talrafen.restaurant.push.exception.MoPushParamsNotInitializedException;

import retrofit.RestAdapter;

public class MoPushParams {
    private String deviceId;
    private String appId;
    private RestAdapter restAdapter;

    private MoPushParams(String deviceId, String appId, RestAdapter restAdapter) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.restAdapter = restAdapter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }

    /**
     * Setters return the builder for chaining, and each build makes a new params object from the
     * builder's current values.
     */
    public static class Builder {
        private String deviceId;
        private String appId;
        private RestAdapter restAdapter;

        public Builder() {
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRestAdapter(RestAdapter restAdapter) {
            this.restAdapter = restAdapter;
            return this;
        }

        /**
         * All three values must be set; any null makes build throw
         * MoPushParamsNotInitializedException naming the values, so a built params object never
         * holds nulls. Empty strings pass this check.
         */
        public MoPushParams build() {
            if (deviceId == null
                    || appId == null
                    || restAdapter == null) {
                throw new MoPushParamsNotInitializedException("not all params are initialized. device Id="
                        + deviceId + ", app Id=" + appId + ", rest adapter=" + restAdapter);
            }
            return new MoPushParams(deviceId, appId, restAdapter);
        }
    }
}
