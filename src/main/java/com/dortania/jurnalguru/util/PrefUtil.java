package com.dortania.jurnalguru.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortania.jurnalguru.model.User;
import com.google.gson.Gson;

/**
 * Keeps the logged-in User as JSON in the app's preferences, under the key the callers give.
 */
public class PrefUtil {
    private static final String PREF_NAME = "jurnalguru";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putUser(Context context, String key, User user) {
        prefs(context).edit().putString(key, new Gson().toJson(user)).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static User getUser(Context context, String key) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }
}
