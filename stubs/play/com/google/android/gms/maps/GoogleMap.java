/*
 * Stand-in for a Google Play services class, which needs Google services on a device that no machine here has.
 * Only the members the app calls; written from the app's calls.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A map that draws nothing: it records the markers and camera moves it is given. */
public final class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapLoadedCallback loadedCallback;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    /**
     * The map has nothing to load, so the callback runs on the main thread's next turn; a later
     * callback replaces one that has not run yet.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        boolean pending = loadedCallback != null;
        loadedCallback = callback;
        if (!pending) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OnMapLoadedCallback current = loadedCallback;
                    loadedCallback = null;
                    current.onMapLoaded();
                }
            });
        }
    }
}
