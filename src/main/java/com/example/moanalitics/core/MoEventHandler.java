/*
 * Watches activity lifecycle events to drive analytics sessions and push-open reports. Start and
 * stop events feed two counters. When an activity starts and the shared SessionContext has no
 * session id, a session start is requested. When every start has been matched by a stop and an id
 * exists, a session finish is requested. On activity creation, a launch intent carrying the push
 * extra, for the target class or any class when none is set, is reported as a push open.
 */
package com.example.moanalitics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.example.moanalitics.MoAnalytics;
import com.example.moanalitics.data.SessionContext;
import com.example.moanalitics.task.TaskHandler;

public class MoEventHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Started and stopped are running totals that are never reset; equality means every started
     * activity has since stopped. For example, A starts (1,0), B starts (2,0), A stops (2,1) with
     * no finish, then B stops (2,2) and the finish is requested.
     */
    private int started;
    private int stopped;
    private SessionContext session;
    private String pushKey;
    private Class targetClazz;

    public MoEventHandler(SessionContext session, PushTrackingParams params) {
        this.session = session;
        if(params != null) {
            this.targetClazz = params.getTargetClazz();
            this.pushKey = params.getPushKey();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(activity.getIntent().getStringExtra(this.pushKey) != null){
            // The match is on fully qualified class names, so a subclass of the target does not
            // count.
            if(this.targetClazz == null || this.targetClazz.getName().equals(activity.getClass().getName())) {
                MoAnalytics.notifyPushOpened();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.started += 1;
        // TaskHandler sets the id to its in-process placeholder before returning, so a second
        // activity starting while the request is pending does not request another session.
        if(shouldStartSession()){
            startSession();
        }
        Log.e(activity.getClass().getName(),"STARTED :: " + started);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.stopped += 1;
        if(shouldStopSession()){
            stopSession();
        }
        Log.e(activity.getClass().getName(),"STOPPED :: " + stopped);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private boolean shouldStartSession() {
        return this.session.getSessionId() == null;
    }

    private boolean shouldStopSession() {
        return started == stopped && this.session.getSessionId() != null;
    }

    private void startSession() {
        TaskHandler.getInstance().onSessionStarted(this.session);
    }

    private void stopSession() {
        TaskHandler.getInstance().onSessionFinished(this.session);
    }
}
