package com.talrafen.restaurant.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives pushes and new tokens: a message becomes a notification, a new token goes to MoPush.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushUtils.sendNotification(this, remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        MoPush.getInstance().getToken().setFirebaseTokenString(token, getApplicationContext());
    }
}
