/*
 * Wraps one private SharedPreferences file, hd_sdk_cache, for string values.
 */
package com.hd.gamesdk.common.utils_business.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values in the app's SharedPreferences, kept across restarts. init runs when the
 * application starts.
 */
public class SharePreferencesCache {
    /**
     * Null until init; any get or put before init throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("hd_sdk_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns.
        preferences.edit().putString(key, value).commit();
    }
}
