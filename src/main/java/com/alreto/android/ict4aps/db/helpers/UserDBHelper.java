/*
 * Reads, writes and clears the stored user profile through its content URI.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alreto.android.ict4aps.db.DatabaseTables;

public class UserDBHelper {
    private static final Uri CONTENT_URI = DatabaseTables.USER_PROFILE.contentUri();

    public static Loader<Cursor> createGetProfileLoader(final Context context) {
        // No selection, so the loader returns every profile row.
        return new CursorLoader(context, CONTENT_URI, null, null, null, null);
    }

    public static void insert(Context context, ContentValues contentValues) {
            context.getContentResolver().insert(CONTENT_URI, contentValues);
    }

    public static void remove(Context context) {
        // Null selection and arguments delete every row in the profile table.
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }
}
