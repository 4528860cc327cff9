package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface LikeColumns extends BaseColumns
{
	public static final String ENTRY_ID = "entry_id";

	public static final String USER_ID = "user_id";

	/**
	 * There is no unique constraint, so saving the same user and entry twice keeps two rows.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ USER_ID + " INTEGER," + ENTRY_ID + " INTEGER);";
}
