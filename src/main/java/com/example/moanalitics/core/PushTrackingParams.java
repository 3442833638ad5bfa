/*
 * Carries the intent extra key that marks a push launch and, optionally, the activity class to
 * match; the one-argument constructor leaves the class null, which MoEventHandler treats as
 * matching any activity.
 */
package com.example.moanalitics.core;

public class PushTrackingParams {

    private Class targetClazz;

    private String pushKey;

    public PushTrackingParams(Class targetClazz, String pushKey) {
        this.targetClazz = targetClazz;
        this.pushKey = pushKey;
    }

    public PushTrackingParams(String pushKey) {
        this(null,pushKey);
    }

    public String getPushKey() {
        return pushKey;
    }

    public Class getTargetClazz() {
        return targetClazz;
    }
}
