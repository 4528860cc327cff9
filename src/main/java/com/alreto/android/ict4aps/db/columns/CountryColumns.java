/*
 * Names the country table's columns and holds its creation SQL. CountryDBHelper sorts on the name
 * column and writes rows keyed by country_id.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface CountryColumns extends BaseColumns
{
	public final static String COUNTRY_ID = "country_id";

	public final static String A2 = "country_a2";

	public final static String A3 = "country_a3";

	public final static String NAME = "country_name";

	public final static String ACTIVE = "country_active";

	public final static String NUMBER = "country_number";

	public final static String IDD = "country_idd";

	public final static String ZIP_REQUIRED = "country_zip_required";

	/**
	 * The %s must be replaced with a table name. country_id is unique, so re-inserting a country
	 * replaces its earlier row.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
														+ COUNTRY_ID + " INTEGER,"
														+ A2 + " TEXT,"
														+ A3 + " TEXT,"
														+ ACTIVE + " INTEGER,"
														+ IDD + " INTEGER,"
														+ NAME + " TEXT,"
														+ NUMBER + " TEXT,"
														+ ZIP_REQUIRED + " INTEGER,"
														+ "UNIQUE (" + COUNTRY_ID + ") ON CONFLICT REPLACE);";
}
