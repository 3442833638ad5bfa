/*
 * Stand-in for a Google Play services class, which needs Google services on a device that no machine here has.
 * Only the members the app calls; written from the app's calls.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service the app extends; the system would call onTokenRefresh when tokens must be renewed. */
public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
