/*
 * Names the region table's columns and holds its creation SQL, which takes the table name for %s.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface RegionColumns extends BaseColumns
{
	public static final String REGION_ID = "region_id";

	public static final String ACTIVE = "active";

	public static final String COUNTRY_ID = "country_id";

	public static final String CODE = "code";

	public static final String NAME = "name";

	/**
	 * region_id is unique and replaces on conflict. country_id carries no foreign key constraint.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ REGION_ID + " INTEGER," + ACTIVE + " INTEGER," + COUNTRY_ID
			+ " INTEGER," + NAME + " TEXT," + CODE + " TEXT,UNIQUE ("
			+ REGION_ID + ") ON CONFLICT REPLACE);";
}
