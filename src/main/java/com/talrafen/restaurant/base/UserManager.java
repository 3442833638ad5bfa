/*
 * Loads the saved User once, when the singleton is first requested, by parsing the JSON stored
 * under "user" in a private preferences file. With nothing stored, fromJson gets null and returns
 * null, so a new User is used. Callers change the returned User in place and call save to write
 * the whole object back as JSON.
 */
package com.talrafen.restaurant.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talrafen.restaurant.RestaurantApplication;

/**
 * Holds the one User and keeps it in the app's preferences across restarts.
 */
public class UserManager {

    private static final String PREFS_NAME = "user_manager";
    private static final String USER_KEY = "user";
    private static UserManager instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private User user;

    private UserManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        user = gson.fromJson(preferences.getString(USER_KEY, null), User.class);
        if (user == null) {
            user = new User();
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(RestaurantApplication.getInstance());
        }
        return instance;
    }

    public User getUser() {
        return user;
    }

    public synchronized void save() {
        // commit writes synchronously, so save blocks until the preferences file has been written.
        preferences.edit().putString(USER_KEY, gson.toJson(user)).commit();
    }
}
