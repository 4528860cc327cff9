/*
 * Opens the app's SQLite file and builds its schema. onCreate runs for a new file and creates
 * twelve tables, each from its columns interface's SQL with the table's lower-case name filled in.
 * When DATABASE_VERSION rises, onUpgrade drops every table listed in DatabaseTables and calls
 * onCreate again, so stored rows are lost on any version change.
 */
package com.alreto.android.ict4aps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alreto.android.ict4aps.db.columns.BlogColumns;
import com.alreto.android.ict4aps.db.columns.CategoryColumns;
import com.alreto.android.ict4aps.db.columns.CountryColumns;
import com.alreto.android.ict4aps.db.columns.ImageColumns;
import com.alreto.android.ict4aps.db.columns.LikeColumns;
import com.alreto.android.ict4aps.db.columns.ProductCategoryColumns;
import com.alreto.android.ict4aps.db.columns.ProductColumns;
import com.alreto.android.ict4aps.db.columns.RegionColumns;
import com.alreto.android.ict4aps.db.columns.TrackBindingColumns;
import com.alreto.android.ict4aps.db.columns.TrackColumns;
import com.alreto.android.ict4aps.db.columns.TrackEntityColumns;
import com.alreto.android.ict4aps.db.columns.UserProfileColumns;

/**
 * Creates every table of DatabaseTables from the CREATE_TABLE_SQL of its columns interface.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ict4aps.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open of an existing file,
     * which wipes and rebuilds every table.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table needs a matching createTable call here; a constant added to DatabaseTables
        // without one is dropped on upgrade but never created again.
        createTable(db, DatabaseTables.BLOGS, BlogColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.CATEGORIES, CategoryColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.COUNTRY, CountryColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.IMAGES, ImageColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.LIKES, LikeColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.PRODUCT_CATEGORIES, ProductCategoryColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.PRODUCTS, ProductColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.REGIONS, RegionColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.TRACKS, TrackColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.TRACKING_ENTITIES, TrackEntityColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.TRACK_BINDING, TrackBindingColumns.CREATE_TABLE_SQL);
        createTable(db, DatabaseTables.USER_PROFILE, UserProfileColumns.CREATE_TABLE_SQL);
    }

    /**
     * The tables only cache server data and saved tracks, so an upgrade starts them afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops by DatabaseTables.values(), so only tables listed in the enum are removed; IF
        // EXISTS lets a table absent from the file pass without error.
        for (DatabaseTables table : DatabaseTables.values()) {
            db.execSQL("DROP TABLE IF EXISTS " + table.tableName());
        }
        onCreate(db);
    }

    private static void createTable(SQLiteDatabase db, DatabaseTables table, String sql) {
        // The table name is the format argument, e.g. DatabaseTables.PRODUCTS gives "products".
        db.execSQL(String.format(sql, table.tableName()));
    }
}
