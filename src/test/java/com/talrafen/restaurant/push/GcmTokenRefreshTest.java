/*
 * Tests drive GCM registration end to end against the backend that runs in the same process. A
 * token refresh on InstanceIdListenerService must start GcmRegistrationIntentService. Running that
 * service posts to the backend's push registrations and keeps the returned registration id in
 * default shared preferences under KEY_GCM_ID. runStartedService() runs the intent the listener
 * queued, and register() builds a new-registration intent directly. keptId() reads the stored id
 * back, and the tests poll it with waitFor before checking the backend. BackendServer.start()
 * returns the server already running, so the tests read the same State the app's requests changed.
 */
package com.talrafen.restaurant.push;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.talrafen.restaurant.AppHarness;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.gcm.GcmRegistrationIntentService;
import com.talrafen.restaurant.gcm.InstanceIdListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** GCM token refresh: the listener starts the registration service, which updates the push server. */
public class GcmTokenRefreshTest extends AppHarness {

    private final Application app = RuntimeEnvironment.getApplication();


    /** Android runs the service the listener asked for. */
    private void runStartedService() {
        // Robolectric only records the startService call, so this takes the queued intent, checks
        // that it names GcmRegistrationIntentService and runs it through handleIntent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GcmRegistrationIntentService.class, started).create().handleIntent();
    }

    private String keptId() {
        // Stays null until the service has stored the id from the backend's reply; the tests use
        // it as the key into getPushRegistrations.
        return PreferenceManager.getDefaultSharedPreferences(app).getString(GcmRegistrationIntentService.KEY_GCM_ID, null);
    }

    @Test
    public void tokenRefreshSendsTheTokenAndKeepsTheServerId() throws Exception {
        InstanceIdListenerService listener = Robolectric.buildService(InstanceIdListenerService.class).create().get();
        listener.onTokenRefresh();
        runStartedService();
        AppHarness.waitFor(() -> keptId() != null);
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        Map<String, JsonObject> regs = BackendServer.start().state.getPushRegistrations();
        // Exactly one registration exists and it sits under the kept id, so the kept id is the one
        // the /reg/add reply carried.
        assertEquals(1, regs.size());
        assertEquals(token, regs.get(keptId()).get("gcmId").getAsString());

        // Google renews the token (the stand-in forgets its stored one); the refresh updates the
        // registration under the kept id instead of making another.
        app.getSharedPreferences("stub_instance_id", 0).edit().clear().commit();
        // Read before the refresh, so the wait below has the value the service should send.
        String renewed = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        // Captured first, so the last assertions can show that the refresh reused this id.
        String id = keptId();
        listener.onTokenRefresh();
        runStartedService();
        AppHarness.waitFor(() -> renewed.equals(BackendServer.start().state.getPushRegistrations().get(id).get("gcmId").getAsString()));
        // A second /reg/add would raise this to 2, while /reg/upd with a known id only changes
        // gcmId in place.
        assertEquals(1, BackendServer.start().state.getPushRegistrations().size());
        assertEquals(id, keptId());
    }

    /** Runs the service for a new registration. */
    private void register() {
        Intent intent = new Intent(app, GcmRegistrationIntentService.class)
                .putExtra(GcmRegistrationIntentService.ACTION, GcmRegistrationIntentService.DO_REG);
        Robolectric.buildIntentService(GcmRegistrationIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void newRegistrationGoesToRegAddWithTheUserAndAppIds() {
        register();
        AppHarness.waitFor(() -> keptId() != null);
        JsonObject reg = BackendServer.start().state.getPushRegistrations().get(keptId());
        // regAdd takes userId and appId from the /reg/add/{userId}/{appId} path segments, so these
        // checks show the app put its user_id and app_id strings into the URL.
        assertEquals(app.getString(R.string.user_id), reg.get("userId").getAsString());
        assertEquals(app.getString(R.string.app_id), reg.get("appId").getAsString());
    }

    @Test
    public void registrationIsMarkedSentOnlyWhenTheServerTookIt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // start() hands back the running server, which is then stopped so the registration request
        // cannot reach it.
        BackendServer.start().stop();
        try {
            register();
            AppHarness.waitFor(() -> prefs.contains(GcmRegistrationIntentService.KEY_TOKEN_SENT));
            // With the default true, this passes only if the service wrote false.
            assertFalse(prefs.getBoolean(GcmRegistrationIntentService.KEY_TOKEN_SENT, true));
        } finally {
            // stop() cleared the running server, so start() binds a new one with fresh state; it
            // sits in finally so later tests keep a backend even if the assertions fail.
            BackendServer.start();
        }
        register();
        AppHarness.waitFor(() -> prefs.getBoolean(GcmRegistrationIntentService.KEY_TOKEN_SENT, false) && keptId() != null);
    }
}
