/*
 * Loads all countries sorted by name, and writes country entities to the country table in one bulk
 * insert, through the content resolver.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.CountryColumns;
import com.alreto.android.ict4aps.vos.CountryEntity;

import java.util.ArrayList;
import java.util.List;

public class CountryDBHelper implements CountryColumns
{

	private static final Uri CONTENT_URI = DatabaseTables.COUNTRY.contentUri();

	private static final String DEFAULT_SORT_ORDER = NAME + " ASC";

	public static Loader<Cursor> createGetAllCountriesLoader(Context context)
	{
		return new CursorLoader(context, CONTENT_URI, null, null, null,
				DEFAULT_SORT_ORDER);
	}

	public static void bulkInsert(Context context,
			CountryEntity[] countriesArray)
	{
		// A null array is ignored. An empty one still reaches bulkInsert with no rows, and a
		// repeated country_id replaces the earlier row.
		if (countriesArray != null)
		{
			List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

			for (CountryEntity country : countriesArray)
			{
				contentValuesList.add(country.toContentValues());
			}

			// Sized to the list so that toArray fills this array instead of allocating another.
			ContentValues[] values = new ContentValues[contentValuesList.size()];
			context.getContentResolver().bulkInsert(CONTENT_URI,
					contentValuesList.toArray(values));
		}
	}
}
