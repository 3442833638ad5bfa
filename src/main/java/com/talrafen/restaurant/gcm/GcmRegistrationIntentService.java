package com.talrafen.restaurant.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.gcm.rest.GcmAppServerApi;
import com.talrafen.restaurant.gcm.rest.entities.AppServerRegistrationResponse;
import com.talrafen.restaurant.gcm.rest.entities.GcmRegistrationRequest;
import com.talrafen.restaurant.gcm.rest.entities.GcmUpdateRequest;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This service fetches a GCM registration token, sends it to the push server as a new
 * registration or as an update of the stored one, and keeps the server's id in shared preferences.
 */
public class GcmRegistrationIntentService extends IntentService implements Callback<AppServerRegistrationResponse> {

    public static final String KEY_GCM_ID = "GCM_ID";
    public static final String KEY_TOKEN_SENT = "Token_Sent";
    public static final String DO_REG = "reg_new";
    public static final String ACTION = "action";
    public static final String DO_UPD = "reg_upd";
    private static final String TAG = "Reg_Intent";

    private SharedPreferences mPreferences;

    public GcmRegistrationIntentService() {
        super("GcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra(ACTION);
            // Loaded per intent because the result callbacks below write the server id through
            // this field.
            mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            // Synchronized for calling server API
            try {
                // Locking on the constant string serializes all token fetches and sends in this
                // process.
                synchronized (TAG) {
                    // In the event that multiple refresh operations occur simultaneously,
                    // ensure that they are processed sequentially.
                    InstanceID instanceID = InstanceID.getInstance(this);
                    String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                            "GCM", null);
                    Log.d(TAG, "GCM token received");

                    // Send the registration or update to the push server; its callbacks record
                    // whether the server took it.
                    sendRegistrationToken(action, token);
                }
            } catch (IOException e) {
                Log.d(TAG, "Failed to complete token refresh. ", e);

                // An IOException from getToken leaves the flag false so a later run can retry.
                mPreferences.edit().putBoolean(KEY_TOKEN_SENT, false).apply();
            }
        }
    }

    /**
     * Sends the token to the push server.
     *
     * @param action {@link #DO_REG} for a new registration, {@link #DO_UPD} for an update.
     * @param token The new token.
     */
    private void sendRegistrationToken(String action, String token) {
        RestAdapter dataRestAdapter = new RestAdapter.Builder()
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.push_url))
                .build();

        GcmAppServerApi gcmAppServerApi = dataRestAdapter.create(GcmAppServerApi.class);
        // An action that is neither DO_REG nor DO_UPD sends nothing; a missing ACTION extra makes
        // action null and contentEquals throws.
        if (action.contentEquals(DO_REG)) {
            GcmRegistrationRequest request = new GcmRegistrationRequest();
            request.setGcmId(token);

            gcmAppServerApi.addRegistration(
                    request, getString(R.string.user_id), getString(R.string.app_id), this);

        }
        if (action.contentEquals(DO_UPD)) {
            GcmUpdateRequest request = new GcmUpdateRequest();
            // Update uses the id saved by an earlier successful registration; it is null if none
            // has succeeded yet.
            request.setId(mPreferences.getString(KEY_GCM_ID, null));
            request.setGcmId(token);
            gcmAppServerApi.updateRegistration(
                    request, this);

        }
    }


    @Override
    public void success(AppServerRegistrationResponse appServerRegistrationResponse, Response response) {
        String id = appServerRegistrationResponse.getId();
        Log.i(TAG, "Pusher ID: " + id);
        // Both registration and update responses overwrite the stored id.
        mPreferences.edit().putString(KEY_GCM_ID, id).putBoolean(KEY_TOKEN_SENT, true).apply();
    }

    @Override
    public void failure(RetrofitError error) {
        // Network errors come without a response
        Response response = error.getResponse();
        // The HTTP reason is logged when a response exists, otherwise the exception message.
        Log.w(TAG, "Retrofit error: " + (response != null ? response.getReason() : error.getMessage()));
        mPreferences.edit().putBoolean(KEY_TOKEN_SENT, false).apply();
    }
}
