/*
 * Names the category table's columns and holds its creation SQL, whose %s takes the table name.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface CategoryColumns extends BaseColumns
{
	public static final String CATEGORY_ID = "category_id";

	public static final String PARENT_CATEGORY_ID = "parent_category_id";

	public static final String REDIRECT_URL = "redirect_url";

	public static final String LABEL = "label";

	public static final String LONG_DESCRIPTION = "long_description";

	/**
	 * category_id is unique and replaces on conflict, so saving a category again overwrites its
	 * row. CategoryDBHelper matches parent_category_id against a parent's id.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CATEGORY_ID + " INTEGER," + PARENT_CATEGORY_ID + " INTEGER,"
			+ REDIRECT_URL + " TEXT," + LABEL + " TEXT," + LONG_DESCRIPTION
			+ " TEXT,UNIQUE (" + CATEGORY_ID + ") ON CONFLICT REPLACE);";
}
