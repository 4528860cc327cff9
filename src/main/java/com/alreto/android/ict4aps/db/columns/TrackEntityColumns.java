/*
 * Names the track entity table's columns and holds its creation SQL.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface TrackEntityColumns extends BaseColumns
{

	public static final String NAME = "name";

	public static final String LATITUDE = "latitude";

	public static final String LONGITUDE = "longitude";

	/**
	 * _id has no AUTOINCREMENT and is itself unique with replace, so inserting a row with an
	 * existing _id overwrites that row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY," + NAME + " TEXT,"
			+ LATITUDE + " DOUBLE," + LONGITUDE + " DOUBLE,UNIQUE ("
			+ BaseColumns._ID + ") ON CONFLICT REPLACE);";

}
