/*
 * Names the columns of the table that links products to categories, one row per pair.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface ProductCategoryColumns extends BaseColumns
{
	public static final String CATEGORY_ID = "category_id";

	public static final String PRODUCT_ID = "product_id";

	/**
	 * The product and category pair is unique, so inserting the same link twice leaves one row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CATEGORY_ID + " INTEGER," + PRODUCT_ID + " INTEGER,UNIQUE ("
			+ PRODUCT_ID + "," + CATEGORY_ID + ") ON CONFLICT REPLACE);";
}
