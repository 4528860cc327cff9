/*
 * Names the product table's columns and holds its creation SQL, a format string that takes the
 * table name for %s. ProductCategoryDBHelper and ImageDBHelper keep a product's category links and
 * image URLs in their own tables, keyed by the product's id.
 */
package com.alreto.android.ict4aps.db.columns;

import android.provider.BaseColumns;

public interface ProductColumns extends BaseColumns
{

	public static final String DESCRIPTION = "description";

	public static final String ACTIVE_START_DATE = "active_start_date";

	public static final String ACTIVE_END_DATE = "active_end_date";

	public static final String ON_FEATURED = "on_featured";

	public static final String PUBLISHED = "published";

	public static final String SALE_PRICE = "sale_price";

	public static final String RETAIL_PRICE = "retail_price";

	public static final String LONG_DESCRIPTION = "long_description";

	public static final String IMAGES_META_OBJECTS = "images_meta_objects";

	public static final String PRODUCT_ID = "product_id";

	public static final String URL = "url";

	public static final String NAME = "name";

	public static final String CATEGORIES = "categories";

	public static final String UPDATE_DATE = "update_date";

	/**
	 * order_value is stored as TEXT, so sorting on it compares strings: "10" sorts before "9".
	 */
	public static final String ORDER_VALUE = "order_value";

	public static final String IMAGES = "images";

	public static final String SPECIAL_OFFER = "special_offer";

	public static final String LOCAL_MODIFY_TIME = "local_modify_time";

	public static final String LIKES_COUNT = "likes_count";

	public static final String LATITUDE = "latitude";

	public static final String LONGITUDE = "longitude";

	public static final String URL_KEY = "url_key";

	public static final String DISPLAY_TEMPLATE = "display_template";

	public static final String MODEL = "model";

	public static final String MANUFACTURER = "manufacturer";

	public static final String TAX_CODE = "tax_code";

	public static final String GROUP_ID = "group_id";

	public static final String COMPANY_ID = "company_id";

	public static final String CREATED_DATE = "created_date";

	/**
	 * product_id is unique and replaces on conflict, so saving a product again swaps in a new row.
	 * The active dates are TEXT, while the created, update and local modify times are INTEGER.
	 * Prices are NUMERIC, and the DOUBLE coordinates get REAL affinity. Categories and images also
	 * have TEXT columns here, beside their own tables.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE TABLE %s ("
			+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PRODUCT_ID + " INTEGER," + NAME + " TEXT," + URL + " TEXT,"
			+ URL_KEY + " TEXT," + DISPLAY_TEMPLATE + " TEXT," + MODEL
			+ " TEXT," + MANUFACTURER + " TEXT," + TAX_CODE + " TEXT,"
			+ GROUP_ID + " INTEGER," + COMPANY_ID + " INTEGER," + DESCRIPTION
			+ " TEXT," + ACTIVE_START_DATE + " TEXT," + ACTIVE_END_DATE
			+ " TEXT," + CREATED_DATE + " INTEGER," + ON_FEATURED + " INTEGER,"
			+ PUBLISHED + " INTEGER," + SALE_PRICE + " NUMERIC," + RETAIL_PRICE
			+ " NUMERIC," + LONG_DESCRIPTION + " TEXT," + CATEGORIES + " TEXT,"
			+ IMAGES_META_OBJECTS + " TEXT," + IMAGES + " TEXT," + UPDATE_DATE
			+ " INTEGER," + ORDER_VALUE + " TEXT," + SPECIAL_OFFER
			+ " INTEGER," + LOCAL_MODIFY_TIME + " INTEGER," + LIKES_COUNT
			+ " INTEGER," + LATITUDE + " DOUBLE," + LONGITUDE + " DOUBLE,"
			+ "UNIQUE (" + PRODUCT_ID + ") ON CONFLICT REPLACE);";
}
