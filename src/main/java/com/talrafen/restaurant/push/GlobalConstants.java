/*
 * Gathers the string keys shared by the push package: the preferences file and entry names, keys
 * read from incoming message data, and the sender and scope passed when asking InstanceID for a
 * token.
 */
package com.talrafen.restaurant.push;

public final class GlobalConstants {
    /**
     * PushUtils.getSavedToken returns this value for a key that was never saved, and Token uses it
     * to mark a server token not yet fetched.
     */
    public static String INVALID_TOKEN = "INVALID";

    public static String PUSH_TARGET_KEY = "target";
    static final String STORAGE_SERVER_TOKEN_KEY = "mopush_storage_server_token_key";
    static final String STORAGE_FIREBASE_TOKEN_KEY = "mopush_storage_firebase_token_key";
    static final String KEY_FIRST_TIME_INITIALIZED = "first_time_initialized";
    static final String KEY_BROADCAST_SUBSCRIPTION = "mopush_storage_key_boradcast_subscription";
    static final String KEY_DEFAULT_ACTIVITY = "main";

    static final String AUTHORIZED_ENTITY = "YOUR_GCM_SENDER_ID";
    static final String SCOPE = "GCM";

    static final String MO_PUSH_STORAGE = "mopush_storage";

    static final String TITLE = "title";
    static final String TEXT = "text";

    static final String KEY_REMOTE_DATA_TARGET = "target";
}
