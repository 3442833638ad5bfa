/*
 * Static entry point of the analytics library. init records the app id and base URL in static
 * fields and builds the single instance. Its constructor starts a background install check and
 * registers a lifecycle handler that opens and closes sessions as activities start and stop.
 * viewPage and notifyPushOpened each build a fresh SessionContext from the stored app id and pass
 * it to TaskHandler. init must come first, because these calls and TaskHandler's URL building read
 * the statics it sets.
 */
package com.example.moanalitics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.example.moanalitics.core.MoEventHandler;
import com.example.moanalitics.core.PushTrackingParams;
import com.example.moanalitics.data.SessionContext;
import com.example.moanalitics.task.TaskHandler;

public class MoAnalytics {

    /**
     * Read by TaskHandler.buildUrl; when it is null, that method uses its own default base.
     */
    public static String _baseUrl;
    public static final String PLATFORM = "android";
    private static final String INSTALL_KEY = "mo_installed";
    private static final String PREF_NAME = "mo_stat_pref";

    private static MoAnalytics _analytics;

    private Application application;
    private static String _appId;

    /**
     * The context is cast to Application, so passing any other Context type throws
     * ClassCastException here.
     */
    private MoAnalytics(Context context, PushTrackingParams params) {
        this.application = (Application) context;
        create(application, params);
    }

    public static void init(Context context, String appId, String baseUrl){
        init(context,appId,baseUrl,null);
    }

    /**
     * Each call replaces the stored instance and registers another lifecycle handler without
     * removing the earlier one. Repeated init calls therefore leave several handlers reporting the
     * same activity events.
     */
    public static void init(Context context, String appId, String baseUrl, PushTrackingParams params ){
        Log.i("MoAnalitics", "init");
        _appId = appId;
        _baseUrl = baseUrl;
        _analytics = new MoAnalytics(context,params);
    }

    private void create(Application application, PushTrackingParams params){
        Log.i(getClass().getName(), "created");
        // The preference read and the install hand-off run on their own thread, keeping them off
        // the thread that calls init.
        new Thread(new InstallChecker()).start();
        MoEventHandler handler = new MoEventHandler(new SessionContext(_appId,null,null),params);
        application.registerActivityLifecycleCallbacks(handler);
    }

    private class InstallChecker implements Runnable{
        @Override
        public void run(){
            // The flag is written right after the install task is handed to TaskHandler, before
            // that task's request finishes. An install request that fails is therefore not sent
            // again on a later launch.
            if (!isInstalled()) {
                Log.i(getClass().getName(), "App is installed: FALSE");
                TaskHandler.getInstance().onInstallTask(new SessionContext(_appId, null, null));
                setIsInstalled();
            }
            Log.i(getClass().getName(), "App is installed: TRUE");
        }
    }

    private boolean isInstalled() {
        SharedPreferences prefs = this.application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Only the key's presence is checked; the stored boolean value is never read.
        return prefs.contains(INSTALL_KEY);
    }

    private void setIsInstalled(){
        // apply() queues the write asynchronously rather than committing before returning.
        this.application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(INSTALL_KEY,true).apply();
        Log.i(getClass().getName(), "Set installed: TRUE");
    }

    public static  boolean isInitialized(){
        return _analytics != null;
    }

    /**
     * Each event uses a new SessionContext with a null session id, separate from the lifecycle
     * handler's session.
     */
    public static void viewPage(String moduleName){
        TaskHandler.getInstance().onViewPageEvent(new SessionContext(_appId,null,null),moduleName);
    }

    public static void notifyPushOpened() {
        TaskHandler.getInstance().onPushOpenEvent(new SessionContext(_appId,null,null));
    }
}
