/*
 * Records which categories a product belongs to, one link row per pair, and reads link rows back
 * by category id.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.ProductCategoryColumns;
import com.alreto.android.ict4aps.vos.ProductEntity;

public class ProductCategoryDBHelper implements ProductCategoryColumns
{
	public static final Uri CONTENT_URI = DatabaseTables.PRODUCT_CATEGORIES
			.contentUri();

	public static void insert(Context context, ProductEntity product)
	{
		int productId = product.getId();
		if (product.getCategoriesIds() != null)
		{
			Integer[] idsArray = product.getCategoriesIds();
			// Each category id makes its own insert call. Product 7 with ids 3 and 9 yields the
			// rows (3, 7) and (9, 7), and a repeated pair replaces its row.
			for (int id : idsArray)
			{
				insert(context, id, productId);
			}
		}
	}

	public static void insert(Context context, long categoryId, int productId)
	{
			ContentValues productsCategoriesValues = new ContentValues();
			productsCategoriesValues.put(CATEGORY_ID, categoryId);
			productsCategoriesValues.put(PRODUCT_ID, productId);
			context.getContentResolver().insert(CONTENT_URI,
					productsCategoriesValues);
	}

	public static Cursor getProductByCategoryId(Context context, String id)
	{
		String select = ProductCategoryColumns.CATEGORY_ID + "=?";
		String[] args =
		{ id };

		// Returns link rows holding category and product ids, not product rows. The caller closes
		// the cursor.
		return context.getContentResolver().query(
				CONTENT_URI, null, select, args, null);
	}

}
