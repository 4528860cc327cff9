/*
 * Writes likes to the likes table through the content resolver, either many in one bulk insert or
 * one at a time.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.vos.LikeEntity;

import java.util.ArrayList;
import java.util.List;

public class LikeDBHelper
{
	public static final Uri CONTENT_URI = DatabaseTables.LIKES.contentUri();

	/**
	 * Each like becomes one row; saving the same like again replaces its row. A null list is
	 * ignored.
	 */
	public static void insertBulk(Context context, List<LikeEntity> likeEntities)
	{
		if (likeEntities != null)
		{
			List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

			for (LikeEntity entity : likeEntities)
			{
				contentValuesList.add(entity.toContentValues());
			}

			// Sized to the list so that toArray fills it. An empty list still makes a bulkInsert
			// call with no rows.
			ContentValues[] values = new ContentValues[contentValuesList.size()];
			context.getContentResolver().bulkInsert(CONTENT_URI,
					contentValuesList.toArray(values));
		}
	}
	
	public static void insert(Context context, LikeEntity likeEntity)
	{
		// Makes a single insert call. Because the user and entry pair is unique, a like saved
		// twice still leaves one row.
		context.getContentResolver().insert(CONTENT_URI, likeEntity.toContentValues());
	}
}
