package com.alreto.android.ict4aps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps its values in a file of its own. The default preferences are watched by
 * PreferencesFragment, which accepts only its own keys.
 */
public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "com.alreto.android.ict4aps.prefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String restore(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    /**
     * Returns Integer.MIN_VALUE when nothing is stored under the key.
     */
    public static int restoreInt(Context context, String key) {
        return getPreferences(context).getInt(key, Integer.MIN_VALUE);
    }

    public static void saveInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
