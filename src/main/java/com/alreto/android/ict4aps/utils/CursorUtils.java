/*
 * Reads one column of the cursor's current row by name, falling back to the given default when the
 * cursor has no column of that name. The four methods differ only in the getter they use.
 */
package com.alreto.android.ict4aps.utils;

import android.database.Cursor;

public class CursorUtils {
    public static String getString(Cursor cursor, String columnName, String defValue) {
        String result = defValue;
        int index = cursor.getColumnIndex(columnName);
        // getColumnIndex gives -1 for an absent column, so e.g. getInt(c, "missing", 7) returns 7;
        // a present column holding NULL still goes to the getter.
        if (index != -1) {
            result = cursor.getString(index);
        }
        return result;
    }

    public static long getLong(Cursor cursor, String columnName, long defValue) {
        long result = defValue;
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            result = cursor.getLong(index);
        }
        return result;
    }

    public static int getInt(Cursor cursor, String columnName, int defValue) {
        int result = defValue;
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            result = cursor.getInt(index);
        }
        return result;
    }

    public static double getDouble(Cursor cursor, String columnName, double defValue) {
        double result = defValue;
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            result = cursor.getDouble(index);
        }
        return result;
    }
}
