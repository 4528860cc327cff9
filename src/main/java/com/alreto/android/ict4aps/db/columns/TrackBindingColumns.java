/*
 * Names the track binding table's columns and holds its creation SQL.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface TrackBindingColumns extends BaseColumns
{

	public static final String TRACK_ID = "track_id";

	public static final String PRODUCT_ID = "product_id";

	public static final String ORDER_NUMBER = "order_number";

	/**
	 * There is no unique constraint here, so inserting the same binding twice adds a second row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ TRACK_ID + " INTEGER," + PRODUCT_ID + " TEXT," + ORDER_NUMBER
			+ " INTEGER);";

}
