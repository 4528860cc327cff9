package com.alreto.android.ict4aps.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Locale;

/**
 * Serves each table of DatabaseTables at its content URI. Selections and sort orders reach SQL
 * unchanged, so raw sub-selects and "... DESC LIMIT 10" orders work.
 * Rows are written with CONFLICT_REPLACE, the replace semantics the tables' UNIQUE clauses ask for
 * (TRACKING_ENTITIES' explicit _id would otherwise fail on its primary key).
 */
public class DatabaseProvider extends ContentProvider {

    /**
     * Cursors watch the whole authority, because loaders select through sub-selects on other
     * tables (products by likes, products by category links); any write refreshes them.
     */
    private static final Uri ROOT_URI = Uri.parse("content://" + DatabaseTables.AUTHORITY + "/");

    private DatabaseHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + DatabaseTables.AUTHORITY + "." + tableName(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(tableName(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ROOT_URI);
        return cursor;
    }

    /**
     * Returns the table URI with the new row's _id appended.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insertWithOnConflict(tableName(uri), null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * All rows go in one transaction. Returns the number of rows written.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = tableName(uri);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(tableName(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(tableName(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * The first path segment names the table; an unknown name throws IllegalArgumentException.
     */
    private static String tableName(Uri uri) {
        return DatabaseTables.valueOf(uri.getPathSegments().get(0).toUpperCase(Locale.US)).tableName();
    }
}
