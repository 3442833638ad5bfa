/*
 * Holds the Firebase token, saved in preferences across runs, and a server token fetched from
 * InstanceID with the sender and scope constants. Each fetch runs off the main thread, reports the
 * new server token to MoPush for registration, and then hands both tokens to a waiting listener.
 * Callers get tokens through getTokensString, which answers at once when the server token is known
 * and otherwise keeps the listener for the fetch to answer.
 */
package com.talrafen.restaurant.push;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.WorkerThread;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

class Token {
    private String mFirebaseTokenString;
    private String mServerTokenString;
    private MoPush.TokensListener mListener;
    private Context mContext;
    /** Set when getting the server token failed, so the next caller asks for it again. */
    private volatile boolean mServerTokenFailed;

    Token(Context context) {
        mContext = context;
        // INVALID_TOKEN marks the server token as not yet fetched, which is what getTokensString
        // checks for.
        mServerTokenString = GlobalConstants.INVALID_TOKEN;
        mFirebaseTokenString = GlobalConstants.INVALID_TOKEN;

        mFirebaseTokenString = PushUtils.getSavedToken(context, GlobalConstants.STORAGE_FIREBASE_TOKEN_KEY);
        // The constructor starts the first fetch, so creating a Token issues a token request.
        generateServerTokenString(context);
    }

    public synchronized void getTokensString(MoPush.TokensListener listener){
        if (!mServerTokenString.equals(GlobalConstants.INVALID_TOKEN)) {
            listener.gotTokens(mFirebaseTokenString, mServerTokenString);
        } else {
            // Only one pending listener is kept, so a second call before the token arrives
            // replaces the first. A token that could not be had is asked for again.
            mListener = listener;
            if (mServerTokenFailed) {
                mServerTokenFailed = false;
                generateServerTokenString(mContext);
            }
        }
    }


    @WorkerThread
    public void setFirebaseTokenString(String tokenString, Context context) {
        mFirebaseTokenString = tokenString;
        generateServerTokenString(context);
        PushUtils.saveToken(context, tokenString, GlobalConstants.STORAGE_FIREBASE_TOKEN_KEY);

    }

    @WorkerThread
    private void generateServerTokenString(final Context context){
        //need to create new thread for create token if thread from main
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                mServerTokenString = InstanceID.getInstance(context)
                        .getToken(GlobalConstants.AUTHORIZED_ENTITY,
                                GlobalConstants.SCOPE);
                MoPush.getInstance().addAndroidDevice(mServerTokenString);
                returnTokenIfRequested();
            } catch (IOException e) {
                e.printStackTrace();
                // A listener that is waiting stays stored, and the flag lets the next
                // getTokensString call start another fetch.
                mServerTokenFailed = true;
            }
        } else {
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mServerTokenString = InstanceID.getInstance(context)
                                        .getToken(GlobalConstants.AUTHORIZED_ENTITY,
                                                GlobalConstants.SCOPE);
                                MoPush.getInstance().addAndroidDevice(mServerTokenString);
                                returnTokenIfRequested();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mServerTokenFailed = true;
                            }
                        }
                    }
            ).start();
        }
    }

    /**
     * The listener is cleared after it is called, so each stored listener is answered at most
     * once.
     */
    private synchronized void returnTokenIfRequested(){
        if (mListener != null){
            mListener.gotTokens(mFirebaseTokenString, mServerTokenString);
            mListener = null;
        }
    }
}
