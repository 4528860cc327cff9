/*
 * Stores a tree of categories and queries categories by parent. Insertion walks the tree depth
 * first and collects every category's values in one shared static list, inserting each category's
 * images along the way. It then writes the whole list in one bulk insert.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.CategoryColumns;
import com.alreto.android.ict4aps.vos.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDBHelper implements CategoryColumns
{

	public final static Uri CONTENT_URI = DatabaseTables.CATEGORIES
			.contentUri();

	/**
	 * Shared across calls: insertBulk clears it before each fill, and nothing else resets it.
	 */
	private static List<ContentValues> values = new ArrayList<ContentValues>();

	public static void insertBulk(Context context,
			List<CategoryEntity> categories)
	{
		if (categories != null)
		{
			if (values != null)
			{
				values.clear();
			}
			getContentValues(context, categories);
			ContentValues[] valuesArray = new ContentValues[values.size()];
			context.getContentResolver().bulkInsert(CONTENT_URI,
					values.toArray(valuesArray));
		}
	}

	private static void getContentValues(Context context,
			List<CategoryEntity> list)
	{
		for (CategoryEntity categ : list)
		{
			values.add(categ.toContentValues());
			// Images are inserted per category during the walk, so they are written before the
			// category rows themselves.
			ImageDBHelper.insert(context, categ);
			if (categ.getChildren() != null && categ.getChildren().size() > 0)
			{
				// Children are added right after their parent. A root A with children B and C,
				// where B has a child D, yields the order A, B, D, C.
				getContentValues(context, categ.getChildren());
			}
		}
	}

	public static Cursor getCategories(Context context)
	{
		return context.getContentResolver().query(CONTENT_URI, null, null,
				null, null);
	}

	public static Cursor getCategories(Context context, String parentId)
	{
		return context.getContentResolver().query(CONTENT_URI, null,
				PARENT_CATEGORY_ID + "=?", new String[]
				{
					parentId
				}, null);
	}

	public static CursorLoader createGetCategoriesLoader(Context context,
			long parentId)
	{
		return new CursorLoader(context, CONTENT_URI, null,
				PARENT_CATEGORY_ID + "=?", new String[]
				{
					String.valueOf(parentId)
				}, null);
	}
}
