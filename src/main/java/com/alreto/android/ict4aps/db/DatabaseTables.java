package com.alreto.android.ict4aps.db;

import android.net.Uri;

import java.util.Locale;

/**
 * The app's tables. Each table is served by DatabaseProvider under
 * content://AUTHORITY/&lt;table name&gt;, and its name is the constant's name in lower case.
 */
public enum DatabaseTables {
    BLOGS,
    CATEGORIES,
    COUNTRY,
    IMAGES,
    LIKES,
    PRODUCT_CATEGORIES,
    PRODUCTS,
    REGIONS,
    TRACKS,
    TRACKING_ENTITIES,
    TRACK_BINDING,
    USER_PROFILE;

    /**
     * A constant, because the helpers build their URIs in static initialisers with no Context.
     */
    public static final String AUTHORITY = "com.alreto.android.ict4aps.provider";

    public String tableName() {
        return name().toLowerCase(Locale.US);
    }

    public Uri contentUri() {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName());
    }
}
