/*
 * Writes region entities into the regions table through one bulk insert of their content values.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.vos.RegionEntity;

import java.util.ArrayList;
import java.util.List;

public class RegionDBHelper {
    private static final Uri CONTENT_URI = DatabaseTables.REGIONS.contentUri();

    public static void bulkInsert(Context context, RegionEntity[] regionEntities) {
        // A null array writes nothing; an empty one still calls bulkInsert with zero rows.
        if(regionEntities != null) {
            final List<ContentValues> values = new ArrayList<>();
            for (final RegionEntity entity : regionEntities) {
                values.add(entity.toContentValues());
            }
            // Array sized to the list, so toArray fills it in place.
            ContentValues[] cv = new ContentValues[values.size()];
            context.getContentResolver().bulkInsert(CONTENT_URI, values.toArray(cv));
        }
    }
}
