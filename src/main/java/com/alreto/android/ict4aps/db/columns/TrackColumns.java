/*
 * Holds the track table's column name and creation SQL.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface TrackColumns extends BaseColumns
{
	public static final String NAME = "name";

	/**
	 * Names are unique, so saving a track under an existing name replaces that row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + NAME
			+ " TEXT DEFAULT '',UNIQUE (" + NAME + ") ON CONFLICT REPLACE);";

}
