/*
 * Names the user profile table's columns and holds its creation SQL, which takes the table name
 * for %s.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface UserProfileColumns extends BaseColumns
{
	public static final String USER_ID = "user_id";

	public static final String ADDRESS_ID = "address_id";
	
	public static final String COUNTRY_ID = "country_id";
	
	public static final String PORTRAIT_ID = "portrait_id";

	public static final String FIRST_NAME = "first_name";

	public static final String MIDDLE_NAME = "middle_name";

	public static final String LAST_NAME = "last_name";

	public static final String EMAIL = "email";

	public static final String SCREEN_NAME = "screen_name";

	public static final String CITY = "city";
	
	public static final String GENDER = "gender";
	
	public static final String BIRTHDAY = "birthday";

	/**
	 * user_id is unique and replaces on conflict, so storing a profile again for the same user
	 * replaces its row. address_id, country_id and portrait_id are plain integers, with no
	 * constraints that tie them to other tables.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ USER_ID + " INTEGER," 
			+ ADDRESS_ID + " INTEGER," 
			+ COUNTRY_ID + " INTEGER," 
			+ PORTRAIT_ID + " INTEGER,"
			+ FIRST_NAME + " TEXT," 
			+ MIDDLE_NAME + " TEXT," 
			+ LAST_NAME + " TEXT,"
			+ EMAIL + " TEXT," 
			+ SCREEN_NAME + " TEXT," 
			+ CITY + " TEXT,"
			+ GENDER + " INTEGER," 
			+ BIRTHDAY + " INTEGER," 
			+ "UNIQUE (" + USER_ID + " ) ON CONFLICT REPLACE);";
}
