/*
 * Stores typed app settings in the default SharedPreferences, using each constant's name() as its
 * key. init must run before any save or restore, because every method goes through the static sp
 * it sets. Saves use apply(), which updates memory at once and writes to disk asynchronously.
 */
package com.alreto.android.ict4aps.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public enum Prefs {

    /**
     * Keys come from name(), so renaming a constant loses the value stored under the old name.
     */
    IS_FIRST_RUN_APPLICATION,
    IS_USER_AUTHORIZED,
    ACCESS_TOKEN,
    REFRESH_TOKEN,
    USER_ID,
    USER_NAME,
    AUTHORIZED_USER_EMAIL,

    ENABLE_PRODUCTS_NOTIFICATION,
    ENABLE_OFFERS_NOTIFICATION,
    ENABLE_BLOGS_NOTIFICATION
    ;

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void save(boolean val) {
        sp.edit().putBoolean(name(), val).apply();
    }

    /**
     * Read with the same type that was saved: SharedPreferences throws ClassCastException when the
     * stored value has another type.
     */
    public boolean restore(boolean defVal) {
        return sp.getBoolean(name(), defVal);
    }

    public void save(int val) {
        sp.edit().putInt(name(), val).apply();
    }

    public int restore(int defVal) {
        return sp.getInt(name(), defVal);
    }

    public void save(String val) {
        sp.edit().putString(name(), val).apply();
    }

    public String restore(String defVal) {
        return sp.getString(name(), defVal);
    }

    public void save(long val) {
        sp.edit().putLong(name(), val).apply();
    }

    public long restore(long defVal) {
        return sp.getLong(name(), defVal);
    }

}
