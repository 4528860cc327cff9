/*
 * Writes image URL rows for products and categories, and reads them back by parent id as a cursor,
 * through an async handler, or as a loader. Each URL becomes one row that holds its owner's id in
 * parent_id, and both kinds of owner share that column. Every read uses the same parent_id
 * selection, with the id as a string argument.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.ImageColumns;
import com.alreto.android.ict4aps.utils.NotifyingAsyncQueryHandler;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.ArrayList;

public class ImageDBHelper implements ImageColumns
{
	public static final Uri CONTENT_URI = DatabaseTables.IMAGES.contentUri();

	public static void insert(Context context, ProductEntity product)
	{
		// Each URL gives one row. A product with id 5 and URLs a and b yields the rows (5, a) and
		// (5, b).
		String[] imageUrls = product.getImagesUrls();

		ArrayList<ContentValues> imageContenValuesList = new ArrayList<ContentValues>();
		for (String url : imageUrls)
		{
			ContentValues values = new ContentValues();
			values.put(ImageColumns.PARENT_ID, product.getId());
			// image_url is unique and replaces on conflict, so a URL already stored for another
			// parent moves to this product.
			values.put(ImageColumns.IMAGE_URL, url);
			imageContenValuesList.add(values);
		}

		ContentValues[] valuesArray = new ContentValues[imageContenValuesList
				.size()];
		context.getContentResolver().bulkInsert(CONTENT_URI,
				imageContenValuesList.toArray(valuesArray));
	}

	public static void insert(Context context, CategoryEntity categoryEntity)
	{
		// A category without image URLs writes nothing. An empty array still makes a bulkInsert
		// call with no rows.
		if (categoryEntity.getImageUrls() != null)
		{
			String[] imageUrls = categoryEntity.getImageUrls();

			ArrayList<ContentValues> imageContenValuesList = new ArrayList<ContentValues>();
			for (String url : imageUrls)
			{
				ContentValues values = new ContentValues();
				values.put(ImageColumns.PARENT_ID, categoryEntity.getId());
				values.put(ImageColumns.IMAGE_URL, url);
				imageContenValuesList.add(values);
			}

			ContentValues[] valuesArray = new ContentValues[imageContenValuesList
					.size()];
			context.getContentResolver().bulkInsert(CONTENT_URI,
					imageContenValuesList.toArray(valuesArray));
		}
	}

	public static Cursor getImageById(Context context, String id)
	{
		// Matches parent_id, not _id, so it returns every image of that parent. A product and a
		// category with the same id share these results.
		String select = ImageColumns.PARENT_ID + "=?";
		String[] args =
		{ id };

		return context.getContentResolver().query(CONTENT_URI,
				null, select, args, null);
	}

	public static void getImageByIdAsync(Context context, String id,
			NotifyingAsyncQueryHandler.AsyncQueryListener listener)
	{
		// Hands the query to a new handler bound to the listener, rather than returning a cursor.
		NotifyingAsyncQueryHandler handler = new NotifyingAsyncQueryHandler(
				context, listener);

		String select = ImageColumns.PARENT_ID + "=?";
		String[] args =
		{ id };

		handler.startQuery(1, null, CONTENT_URI, null, select, args, null);

	}

	public static CursorLoader createGetImagesCursorLoader(Context context,
			String id)
	{
		String select = ImageColumns.PARENT_ID + "=?";
		String[] args =
		{ id };

		return new CursorLoader(context, CONTENT_URI, null,
				select, args, null);
	}

}
