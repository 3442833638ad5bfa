package com.example.moanalitics.data;

/**
 * Body of a page-view or push-open event, written in the same key style as the install event. The
 * module key is left out when there is no module.
 */
public class BaseRequest {

    private static final String JSON_KEY_APP_ID = "ApplicationId";
    private static final String JSON_KEY_PLATFORM = "Platform";
    private static final String JSON_KEY_EVENT = "Event";
    private static final String JSON_KEY_MODULE = "ModuleName";

    private int appId;
    private String platform;
    private String event;
    private String moduleName;

    public BaseRequest(int appId, String platform, String event, String moduleName) {
        this.appId = appId;
        this.platform = platform;
        this.event = event;
        this.moduleName = moduleName;
    }

    /**
     * For example {"ApplicationId": "12", "Platform": "android", "Event": "pageview", "ModuleName": "main"}.
     */
    public String toJson() {
        return "{\""
                + JSON_KEY_APP_ID + "\": \"" + appId + "\", \""
                + JSON_KEY_PLATFORM + "\": \"" + platform + "\", \""
                + JSON_KEY_EVENT + "\": \"" + event + "\""
                + (moduleName == null ? "" : ", \"" + JSON_KEY_MODULE + "\": \"" + moduleName + "\"")
                + "}";
    }
}
