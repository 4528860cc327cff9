/*
 * Names the image table's columns and holds its creation SQL. image_url is unique and replaces on
 * conflict, so each URL keeps only its latest parent_id.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface ImageColumns extends BaseColumns
{
	public static final String PARENT_ID = "parent_id";

	public static final String IMAGE_URL = "image_url";

	public static String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PARENT_ID + " INTEGER," + IMAGE_URL + " TEXT,UNIQUE ("
			+ IMAGE_URL + ") ON CONFLICT REPLACE);";
}
