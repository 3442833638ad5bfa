/*
 * Stand-in for a Google Play services class, which needs Google services on a device that no machine here has.
 * Only the members the app calls; written from the app's calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
