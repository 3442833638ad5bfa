/*
 * Provides static helpers over the MO_PUSH_STORAGE preferences file. They save and read tokens
 * under a key the caller gives, and keep a stored flag in step with the Firebase broadcast topic
 * subscription. They also create a NotificationHelper for each message to be shown.
 */
package com.talrafen.restaurant.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

class PushUtils {
    private static Random random = new Random();

    public static void sendRegistrationToServer(String refreshedToken){

    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getSavedToken right after sees the new value.
     */
    public static void saveToken(Context context, String token, String key){
        context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE)
                .edit()
                .putString(key, token).apply();
    }

    public static String getSavedToken(Context context, String key){
        // A key that was never saved returns INVALID_TOKEN, not null.
        return context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE)
                    .getString(key, GlobalConstants.INVALID_TOKEN);
    }

    public static void subscribeToBroadcast(Context context){
        SharedPreferences sharedPref =
                context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE);
        boolean subscribedToBroadcast = sharedPref
                .getBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false);
        // The broadcast topic is the app's package name. The flag turns repeat calls into no-ops
        // and is set without waiting for Firebase to confirm; if the preferences are cleared, the
        // next call subscribes again.
        if (!subscribedToBroadcast) {
            FirebaseMessaging.getInstance().subscribeToTopic(context.getPackageName());
            sharedPref.edit().putBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, true).apply();
        }
    }

    public static void unsubscribeFromBroadcast(Context context){
        SharedPreferences sharedPref =
                context.getSharedPreferences(GlobalConstants.MO_PUSH_STORAGE, Context.MODE_PRIVATE);
        boolean subscribedToBroadcast = sharedPref.getBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false);
        // Unsubscribing happens only when the flag says subscribed, so a topic subscription made
        // outside these helpers is left alone.
        if (subscribedToBroadcast) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(context.getPackageName());
            sharedPref.edit().putBoolean(GlobalConstants.KEY_BROADCAST_SUBSCRIPTION, false).apply();
        }
    }

    public static void sendNotification(Context context, RemoteMessage remoteMessage) {
        NotificationHelper notificationHelper = new NotificationHelper();
        notificationHelper.sendNotification(remoteMessage, context);
    }
}
