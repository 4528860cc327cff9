/*
 * Builds loaders over the blog table and writes blog entities to it, all through the content
 * resolver at the blogs content URI. The two list loaders share one builder, which turns an
 * optional sort suffix into a sort order on the create date. The single-blog loader filters on the
 * entry id.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.BlogColumns;
import com.alreto.android.ict4aps.vos.BlogEntity;

import java.util.ArrayList;
import java.util.List;

public class BlogDBHelper implements BlogColumns
{

	public static final Uri CONTENT_URI = DatabaseTables.BLOGS.contentUri();

	/**
	 * Joined to the create-date column this gives "blog_create_date DESC LIMIT 10", so the LIMIT
	 * clause travels inside the sort order argument.
	 */
	public static final String LAST_SORT_ORDER = " DESC LIMIT 10";

	public static Loader<Cursor> getLastBlogsLoader(Context context)
	{
		return createCursorLoader(context, LAST_SORT_ORDER);
	}

	public static Loader<Cursor> getAllBlogsLoader(Context context)
	{
		return createCursorLoader(context, null);
	}

	private static Loader<Cursor> createCursorLoader(Context context,
			String sortOrder)
	{
		// A null or empty suffix is passed through unchanged, so no column is prefixed and the
		// provider's default order applies.
		if (!TextUtils.isEmpty(sortOrder))
		{
			sortOrder = BLOG_CREATE_DATE + sortOrder;
		}
		return new CursorLoader(context, CONTENT_URI, null, null, null,
				sortOrder);
	}

	public static Loader<Cursor> getBlogByIdLoader(Context context, long blogId)
	{
		// Matches on blog_entry_id rather than the local _id, passing the id as a string argument.
		return new CursorLoader(context, CONTENT_URI, null, BLOG_ENTRY_ID
				+ " = ? ", new String[]
				{
					String.valueOf(blogId)
				}, null);
	}

	public static void bulkInsert(Context context, BlogEntity[] blogs)
	{

		if (blogs != null)
		{
			List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

			for (BlogEntity blog : blogs)
			{

				contentValuesList.add(blog.toContentValues());
			}

			// The array is sized to the list so that toArray fills it. An empty input still makes
			// one bulkInsert call with no rows.
			ContentValues[] values = new ContentValues[contentValuesList.size()];
			context.getContentResolver().bulkInsert(CONTENT_URI,
					contentValuesList.toArray(values));
		}

	}
}
