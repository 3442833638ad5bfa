/*
 * Works out an id for the device. It asks Google Play Services for the advertising id and falls
 * back to ANDROID_ID from secure settings if that call fails with an I/O error, or because Play
 * Services is missing or needs repair. The chosen id is logged at debug level and returned.
 */
package com.talrafen.restaurant.common;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class Device {
    public static final String LOG_TAG = "DEVICE_ID";
    public static String getDeviceId(Context context) {

        String deviceId;
        // The advertising id lookup blocks, and Play Services rejects calls made on the main
        // thread, so callers must run this off the UI thread; exceptions other than the three
        // caught here reach the caller.
        try {
            // Prefer the advertising id; fall back to ANDROID_ID when it is unavailable
            deviceId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException e) {
            e.printStackTrace();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // String.valueOf turns a null id into the text null, so the log call still gets a string.
        Log.d(LOG_TAG, String.valueOf(deviceId));
        return deviceId;
    }
}
