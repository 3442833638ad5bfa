/*
 * Turns an incoming Firebase RemoteMessage into a system notification. The title and text come
 * from the message data map, then from the notification payload, then fall back to the app name
 * and an empty string. Tapping the notification opens the activity that TargetActivity maps the
 * data's target key to, and that key is passed as an extra. Sound and vibration defaults are added
 * before posting.
 */
package com.talrafen.restaurant.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.talrafen.restaurant.R;

import java.util.Map;
import java.util.Random;

class NotificationHelper {

    NotificationHelper() {

    }

    void sendNotification(RemoteMessage message, Context context) {
        // Messages without a data map are dropped, even if they carry a notification payload.
        if (message != null && message.getData() != null) {
            Notification notification = buildNotification(message, context);
            sendNotification(notification, context);
        }
    }

    private void sendNotification(Notification notification, Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Random random = new Random();
        // A random id keeps each notification from replacing an earlier one, except when two draws
        // happen to be equal.
        int id = random.nextInt();
        notificationManager.notify(id, notification);
    }

    private Notification buildNotification(RemoteMessage remoteMessage, Context context) {
        String title = "";
        String body = "";
        Map<String, String> content = remoteMessage.getData();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(createContentIntent(remoteMessage.getData(), context))
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setTicker(content.get(GlobalConstants.TITLE))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        //if custom title and text from data does not exist, but firebase notification does, set it
        if (content != null && !content.isEmpty()) {
            title = content.get(GlobalConstants.TITLE);
            body = content.get(GlobalConstants.TEXT);
        }
        // The payload is used when either data field is missing or both are empty. For example, a
        // data title "Sale" with no text takes both title and text from the payload, if there is
        // one, which overwrites "Sale".
        if ((title == null || body == null) || (title.isEmpty() && body.isEmpty())) {
            if (remoteMessage.getNotification() != null) {
                title = remoteMessage.getNotification().getTitle();
                body = remoteMessage.getNotification().getBody();
            }
        }
        if (title == null || title.isEmpty()) {
            title = context.getString(R.string.app_name);
        }
        builder.setContentTitle(title);
        //show notification even if notification text null
        if (body == null) {
            body = "";
        }
        builder.setContentText(body);

        Notification notification = builder.build();
        // The defaults are OR-ed into the built notification, so flags already set are kept.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        return notification;
    }

    private PendingIntent createContentIntent(Map<String, String> content, Context context) {
        String activityTarget = content.get(GlobalConstants.KEY_REMOTE_DATA_TARGET);
        // getActivityClass falls back to the default entry when the target is missing or cannot be
        // loaded, and returns null if neither resolves.
        Class<?> clazz = MoPush.getInstance()
                .getTargetActivity()
                .getActivityClass(activityTarget);
        Intent notificationIntent = new Intent(context, clazz);
        notificationIntent.putExtra(GlobalConstants.PUSH_TARGET_KEY, activityTarget);
        // Request code 0 and FLAG_UPDATE_CURRENT mean each new notification updates the intent of
        // an earlier one for the same screen, so older notifications open the latest target.
        return PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
