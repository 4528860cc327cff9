package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface LikeColumns extends BaseColumns
{
	public static final String ENTRY_ID = "entry_id";

	public static final String USER_ID = "user_id";

	/**
	 * A user and entry pair is unique, so saving the same like again replaces its row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ USER_ID + " INTEGER," + ENTRY_ID + " INTEGER,UNIQUE (" + USER_ID + ","
			+ ENTRY_ID + ") ON CONFLICT REPLACE);";
}
