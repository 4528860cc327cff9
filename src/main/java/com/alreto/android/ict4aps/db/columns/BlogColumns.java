/*
 * Names the columns of the blog table and holds the statement that creates it. BlogDBHelper
 * implements this interface so that its selections, sort orders and content values use these same
 * names. The statement is a format string, so its %s must be replaced with a table name before it
 * is run.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface BlogColumns extends BaseColumns
{
	public static final String BLOG_ALLOW_PINGBACKS = "blog_allow_pingbacks";

	public static final String BLOG_ALLOW_TRACKBACKS = "blog_allow_trackbacks";

	public static final String BLOG_COMPANY_ID = "blog_company_id";

	public static final String BLOG_CONTENT = "blog_content";

	public static final String BLOG_CREATE_DATE = "blog_create_date";

	public static final String BLOG_DESCRIPTION = "blog_description";

	public static final String BLOG_DISPLAY_DATE = "blog_display_date";

	public static final String BLOG_ENTRY_ID = "blog_entry_id";

	public static final String BLOG_GROUP_ID = "blog_group_id";

	public static final String BLOG_MODIFIED_DATE = "blog_modified_date";

	public static final String BLOG_SMALL_IMAGE = "blog_small_image";

	public static final String BLOG_SMALL_IMAGE_ID = "blog_small_image_id";

	public static final String BLOG_SMALL_IMAGE_URL = "blog_small_image_url";

	public static final String BLOG_STATUS = "blog_status";

	public static final String BLOG_STATUS_BY_USER_ID = "blog_status_by_user_id";

	public static final String BLOG_STATUS_BY_USER_NAME = "blog_status_by_user_name";

	public static final String BLOG_STATUS_DATE = "blog_status_date";

	public static final String BLOG_TITLE = "blog_title";

	public static final String BLOG_TRACKBACKS = "blog_trackbacks";

	public static final String BLOG_URL_TITLE = "blog_url_title";

	public static final String BLOG_USER_ID = "blog_user_id";

	public static final String BLOG_USER_NAME = "blog_user_name";

	public static final String BLOG_UUID = "blog_uuid";

	/**
	 * Each row gets its own _id, while blog_entry_id is unique with ON CONFLICT REPLACE. Inserting
	 * entry 42 a second time deletes the old row and writes a new one, so a re-sync leaves one row
	 * per entry holding the latest values. Date columns are declared LONG, which SQLite gives
	 * numeric affinity, so whole-number timestamps are stored as integers.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ BLOG_ALLOW_PINGBACKS + " INTEGER," + BLOG_ALLOW_TRACKBACKS
			+ " INTEGER," + BLOG_COMPANY_ID + " INTEGER," + BLOG_CONTENT
			+ " TEXT," + BLOG_CREATE_DATE + " LONG," + BLOG_DESCRIPTION
			+ " TEXT," + BLOG_DISPLAY_DATE + " LONG," + BLOG_ENTRY_ID + " LONG,"
			+ BLOG_GROUP_ID + " INTEGER," + BLOG_MODIFIED_DATE + " LONG,"
			+ BLOG_SMALL_IMAGE + " INTEGER," + BLOG_SMALL_IMAGE_ID
			+ " INTEGER," + BLOG_SMALL_IMAGE_URL + " TEXT," + BLOG_STATUS
			+ " INTEGER," + BLOG_STATUS_BY_USER_ID + " INTEGER,"
			+ BLOG_STATUS_BY_USER_NAME + " TEXTrh," + BLOG_STATUS_DATE
			+ " LONG," + BLOG_TITLE + " TEXT," + BLOG_TRACKBACKS + " TEXT,"
			+ BLOG_URL_TITLE + " TEXT," + BLOG_USER_ID + " LONG,"
			+ BLOG_USER_NAME + " TEXT," + BLOG_UUID + " TEXT,UNIQUE ("
			+ BLOG_ENTRY_ID + ") ON CONFLICT REPLACE);";
}
