/*
 * Acts as the process-wide entry point for push handling. init creates one instance bound to the
 * application context, which owns the Token and TargetActivity helpers, and getInstance throws
 * until init has run. Server calls go through a ServerInteractor that exists only after
 * setMopushParams. An FCM token that arrives earlier is parked in tempFcmToken and handed to the
 * new interactor, which registers it. Individual subscribe calls throw without params, while
 * broadcast topic subscription works without them.
 */
package com.talrafen.restaurant.push;

import android.content.Context;
import android.util.Log;

import com.talrafen.restaurant.push.exception.NotInitializedException;

import java.util.Map;

public class MoPush {
    public static final String TAG = MoPush.class.getSimpleName();

    private static MoPush ourInstance = null;
    private Context mApplicationContext;

    private Token mToken;
    private TargetActivity mTargetActivity;

    private ServerInteractor mServerInteractor;
    private String tempFcmToken;

    /**
     * Creating the Token starts a server token request whose result comes back through
     * getInstance().addAndroidDevice.
     */
    private MoPush(Context context) {
        mApplicationContext = context.getApplicationContext();
        mToken = new Token(mApplicationContext);
        mTargetActivity = new TargetActivity();
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (ourInstance == null) {
            ourInstance = new MoPush(context);
        }
    }

    public static MoPush getInstance() {
        if (ourInstance == null) {
            throw new NotInitializedException("MoPush is not initialized. Invoke Mopush.init(context) before get instance");
        }
        return ourInstance;
    }

    /**
     * Each call builds a fresh interactor that replaces any earlier one. Both this method and
     * addAndroidDevice are synchronized, so a token is either parked here and then consumed, or
     * registered directly.
     */
    public synchronized void setMopushParams(MoPushParams mopushParams) {
        mServerInteractor = new ServerInteractor(mopushParams, mApplicationContext, tempFcmToken);
        tempFcmToken = null;
    }

    synchronized void addAndroidDevice(String fcmToken) {
        if (mServerInteractor != null) {
            mServerInteractor.registerAndroidDevice(fcmToken);
        } else {
            tempFcmToken = fcmToken;
        }
    }

    Token getToken() {
        return mToken;
    }

    public TargetActivity getTargetActivity() {
        return mTargetActivity;
    }

    public void setTargetActivityMap(Map<String, String> targetActivityMap, String defaultActivity) {
        mTargetActivity.setTargetActivityMap(targetActivityMap, defaultActivity);
    }

    public void subscribeToBroadcast() {
        PushUtils.subscribeToBroadcast(mApplicationContext);
        Log.v(TAG, "subscribed to broadcast");
    }

    public void unsubscribeFromBroadcast() {
        PushUtils.unsubscribeFromBroadcast(mApplicationContext);
        Log.v(TAG, "unsubscribed from broadcast");
    }

    public void subscribeToIndividual() {
        if (mServerInteractor == null) {
            throw new NotInitializedException(MoPushParams.class.getName() + " not setted");
        }
        mServerInteractor.subscribeToIndividual(mToken);
    }

    public void unSubscribeFromIndividual() {
        if (mServerInteractor == null) {
            throw new NotInitializedException(MoPushParams.class.getName() + " not setted");
        }
        mServerInteractor.unsubscribeFromIndividual(mToken);
    }

    public interface TokensListener {
        void gotTokens(String firebase, String server);
    }
}
