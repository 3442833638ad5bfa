/*
 * Talks to the push server through a PushApi built from the params' RestAdapter.
 * registerAndroidDevice sends the ids and FCM token only when that token differs from the last one
 * saved after a successful call. Subscribe and unsubscribe wait for Token to supply the server
 * token and then send a PushData. The last PushData is kept, so an unsubscribe after a subscribe
 * reuses it with logout set.
 */
package com.talrafen.restaurant.push;

import android.content.Context;
import android.os.Looper;

import com.talrafen.restaurant.push.rest.PushApi;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class ServerInteractor{
    private Context mApplicationContext;
    private MoPushParams mMoPushParams;
    private PushData mPushData;
    private PushApi mPushApi;

    public ServerInteractor(MoPushParams moPushParams, Context context, String tmpFcmToken){
        mApplicationContext = context.getApplicationContext();
        mMoPushParams = moPushParams;
        mPushApi = mMoPushParams.getRestAdapter().create(PushApi.class);
        // A token that MoPush parked before params existed is registered as soon as the interactor
        // is built.
        if (tmpFcmToken != null) {
            registerAndroidDevice(tmpFcmToken);
        }
    }

    public void registerAndroidDevice(final String fcmToken){
        String savedToken = PushUtils.getSavedToken(mApplicationContext, GlobalConstants.STORAGE_SERVER_TOKEN_KEY);
        // Before any save the stored value is INVALID_TOKEN, which differs from a real token, so
        // the first registration goes out.
        if (savedToken == null || !savedToken.equals(fcmToken)) {
            AddAndroidDeviceData androidDeviceData = new AddAndroidDeviceData(mMoPushParams.getAppId(),
                    mMoPushParams.getDeviceId(), fcmToken);
            Observable<Void> addAndroidDeviceObservable = mPushApi.registerAndroidDevice(androidDeviceData);

            // On the main thread the request is moved to the io scheduler; on any other thread it
            // runs on the caller's thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                addAndroidDeviceObservable = addAndroidDeviceObservable.subscribeOn(Schedulers.io());
            }
            // The token is saved only from the success callback, so after a failed request the
            // same token is sent again on the next call.
            addAndroidDeviceObservable.subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    PushUtils.saveToken(mApplicationContext, fcmToken, GlobalConstants.STORAGE_SERVER_TOKEN_KEY);
                }
            });
            System.out.println("register android device with device id" + mMoPushParams.getDeviceId() + ", app id=" + mMoPushParams.getAppId());
        }
    }

    public void subscribeToIndividual(Token tokenObject){
        tokenObject.getTokensString(new MoPush.TokensListener() {
            @Override
            public void gotTokens(String firebase, String server) {
                mPushData = new PushData(mMoPushParams.getDeviceId(), mMoPushParams.getAppId(), server, false);
                sendData(mPushData);
            }
        });
    }

    public void unsubscribeFromIndividual(Token tokenObject){
        if (mPushData == null) {
            tokenObject.getTokensString(new MoPush.TokensListener() {
                @Override
                public void gotTokens(String firebase, String server) {
                    mPushData = new PushData(mMoPushParams.getDeviceId(), mMoPushParams.getAppId(), server, true);
                    sendData(mPushData);
                }
            });
        } else {
            // Reuses the subscribe body, so the unsubscribe carries the same server token that was
            // subscribed.
            mPushData.setLogout(true);
            sendData(mPushData);
        }
    }

    private void sendData(PushData data){
        mPushApi.sendPushToken(data)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
