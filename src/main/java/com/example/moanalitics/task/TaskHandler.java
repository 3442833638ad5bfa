/*
 * Lazy singleton that turns analytics events into background HTTP tasks. Each method first sets
 * the endpoint URL on the given SessionContext, then starts the matching task. Install, page-view
 * and push-open tasks each get a new thread. Session start and finish share one single-thread
 * executor, so they run one at a time in the order requested. URLs come from MoAnalytics._baseUrl,
 * or a default base when that is null, joined with an endpoint path.
 */
package com.example.moanalitics.task;

import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.BaseRequest;
import com.example.moanalitics.data.SessionContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskHandler {


    /**
     * Default base, used only while MoAnalytics._baseUrl is null.
     */
    private static final String BASE_URL = "https://events.example";
    private static final String INSTALL_ENDPOINT = "/Event/Add";
    private static final String START_ENDPOINT = "/Event/Start";
    private static final String FINISH_ENDPOINT = "/Event/End";

    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    private static TaskHandler taskHandler;
    private String sessionId;
    /**
     * Runs the start and finish tasks of the shared session one at a time, in the order they were
     * asked for.
     */
    private final Executor sessionExecutor = Executors.newSingleThreadExecutor();


    private TaskHandler() {

    }

    /**
     * Synchronized, as the install check calls it from its own thread.
     */
    public static synchronized TaskHandler getInstance() {
        if (taskHandler == null) {
            Log.i(TaskHandler.class.getName(),"new instance");
            taskHandler = new TaskHandler();
        }
        Log.i(TaskHandler.class.getName(),"return singleton instance");
        return taskHandler;
    }

    public void onInstallTask(SessionContext session) {
        // An existing URL on the session is kept; the install URL is filled in only when none is
        // set.
        if(session.getUrl() == null){
            session.setUrl(getInstallUrl());
        }
        Log.i(getClass().getName(),session.toString());
        new Thread(new OnInstallTask(session)).start();
    }

    public void onSessionStarted(SessionContext session) {
        // The start and finish tasks copy the URL when they are built, because this call
        // overwrites the URL on the shared SessionContext.
        session.setUrl(getStartUrl());
        // The placeholder is set on the caller's thread before queuing. This stops MoEventHandler
        // from requesting a second start, and lets a stop that arrives first queue a finish, which
        // the executor then runs after this start.
        session.setSessionId(OnSessionStartedTask.IN_PROCESS);
        Log.i(getClass().getName(),session.toString());
        sessionExecutor.execute(new OnSessionStartedTask(session));
    }

    public void onSessionFinished(SessionContext session) {
        // An IN_PROCESS id counts as open; the finish task sends nothing if a failed start left
        // it.
        if(session.getSessionId() == null) {
            Log.i(getClass().getName(), "There is no opened session");
        }else {
            session.setUrl(getFinishUrl());
            Log.i(getClass().getName(), session.toString());
            sessionExecutor.execute(new OnSessionFinishedTask(session));
        }
    }

    /**
     * The app id must be a decimal integer string. Otherwise Integer.parseInt throws
     * NumberFormatException on the caller's thread, and that includes a null id.
     */
    public void onViewPageEvent(SessionContext session, String moduleName){
        if(session == null) {
            Log.e(getClass().getName(), "There is no opened session");
        }else {
            session.setUrl(getBaseEventUrl());
            new Thread(new OnBaseEventTask(session,new BaseRequest
                    (
                            Integer.parseInt(session.getAppId()),
                            MoAnalytics.PLATFORM,
                            "pageview",
                            moduleName
                    )
                            .toJson()
                    )
            ).start();
        }
    }

    public void onPushOpenEvent(SessionContext session){
        if(session == null) {
            Log.e(getClass().getName(), "There is no opened session");
        }else {
            // Push opens are posted to the same URL as page views, with event "PushOpen" and no
            // module name.
            session.setUrl(getBaseEventUrl());
            new Thread(new OnBaseEventTask(session,new BaseRequest
                    (
                            Integer.parseInt(session.getAppId()),
                            MoAnalytics.PLATFORM,
                            "PushOpen",
                            null
                    )
                            .toJson()
                    )
            ).start();
        }
    }

    private URL getInstallUrl(){
        return buildUrl(INSTALL_ENDPOINT);
    }

    private URL getStartUrl(){
        return buildUrl(START_ENDPOINT);
    }

    /**
     * Page-view and push-open events use the same endpoint path as the install event.
     */
    private URL getBaseEventUrl(){
        return buildUrl(INSTALL_ENDPOINT);
    }

    private URL getFinishUrl(){
        return buildUrl(FINISH_ENDPOINT);
    }

    /**
     * Base and endpoint are joined by plain concatenation, so a base ending in '/' gives a doubled
     * slash. A malformed result is printed and returned as null; the tasks then fail when they
     * read its protocol.
     */
    private URL buildUrl(String ep){
        URL url = null;
        try {
            url = new URL((MoAnalytics._baseUrl == null ? BASE_URL : MoAnalytics._baseUrl) + ep);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

}
