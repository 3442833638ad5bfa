package com.example.moanalitics.data;

import java.net.URL;

/**
 * State of one analytics call chain: the app id, the session id the start request returned, and
 * the URL of the next request. Tasks lock on it while they run.
 */
public class SessionContext {

    private String appId;
    private volatile String sessionId;
    private URL url;

    public SessionContext(String appId, String sessionId, URL url) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SessionContext{appId=" + appId + ", sessionId=" + sessionId + ", url=" + url + "}";
    }
}
