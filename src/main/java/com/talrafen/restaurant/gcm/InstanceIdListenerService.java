package com.talrafen.restaurant.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Starts a registration update at the push server whenever the GCM token is refreshed.
 */
public class InstanceIdListenerService extends InstanceIDListenerService {

    public static final String TAG = "IID listener";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        // DO_UPD reuses the stored server id, so a prior DO_REG must have succeeded for the update
        // to target a registration.
        intent.putExtra(GcmRegistrationIntentService.ACTION, GcmRegistrationIntentService.DO_UPD);
        startService(intent);
    }
}
