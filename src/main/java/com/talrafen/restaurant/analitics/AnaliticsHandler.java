/*
 * Detects that an activity was opened from a push notification by comparing its action with a
 * module name, and reports a match by logging one line. The report text is built on a new
 * background thread. It is then passed back through a Handler, whose handleMessage prints it to
 * standard output.
 */
package com.talrafen.restaurant.analitics;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class AnaliticsHandler {

    private final int NOTIFICATION_ACTION_HANDLED = 1;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs this object,
     * and that thread must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFICATION_ACTION_HANDLED:
                    System.out.println("NOTIFICATION_ACTION_RESULT: " + msg.toString());
                    break;
            }
        }
    };

    public boolean isOpenedFromNotification(Activity activity, String action, String moduleName) {
        boolean result = false;
        if (action != null && moduleName != null) {
            // The comparison ignores case: action "menu" and module "MENU" count as a match.
            if (action.equalsIgnoreCase(moduleName)) {
                handleNotificationAnalitics(activity, action);
                result = true;
            }
        }
        return result;
    }

    private void handleNotificationAnalitics(final Activity activity, final String action) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                StringBuilder sb = new StringBuilder();
                sb.append("Activity ").append(activity.getClass().getSimpleName())
                        .append(" was opened with action ").append(action);

                Message msg = handler.obtainMessage(NOTIFICATION_ACTION_HANDLED, sb.toString());
                handler.sendMessage(msg);
            }
        }).start();
    }
}
