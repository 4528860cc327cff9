/*
 * Stores named tracks of tracking entities and builds loaders to read them back. addTrack writes a
 * track row, then one entity row and one binding row per entity, the binding linking the entity id
 * to the new track and its position.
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
import com.alreto.android.ict4aps.vos.TrackEntity;

import java.util.ArrayList;
import java.util.List;

public class TrackingDBHelper {


    /**
     * Same query as createSavedTracksLoader: every row of the tracks table with no filter or sort.
     */
    public static Loader<Cursor> createAllTrackLoader(Context context) {
        return new CursorLoader(context, DatabaseTables.TRACKS.contentUri(), null, null, null, null);
    }

    public static Loader<Cursor> createLoaderById(Context context, List<Integer> bindingList) {
        // Ids are joined into the clause as literals, so [3, 5, 8] gives _id IN (3,5,8) with no
        // selection arguments.
        final String selection = "_id IN (" + TextUtils.join(",", bindingList) + ")";

        return new CursorLoader(context, DatabaseTables.TRACKING_ENTITIES.contentUri(), null, selection, null, null);
    }

    public static void addTrack(Context context, String trackName, List<TrackEntity> entityList) {

        final ContentValues trackCV = new ContentValues();
        trackCV.put("name", trackName);
        Uri insertedRow = context.getContentResolver().insert(DatabaseTables.TRACKS.contentUri(), trackCV);
        // The new track's id is the last segment of the returned row URI, so a URI ending in /12
        // gives "12"; the track goes in first because every binding row needs this id.
        final String trackId = insertedRow.getLastPathSegment();

        final ArrayList<ContentValues> trackingEntitiesCVs = new ArrayList<>();
        final ArrayList<ContentValues> trackBindingCVs = new ArrayList<>();

        for (TrackEntity entity: entityList) {
            final ContentValues trackingEntityCV = new ContentValues();
            trackingEntityCV.put("_id", entity.getId());
            trackingEntityCV.put("name", entity.getName());
            trackingEntityCV.put("latitude", entity.getLatitude());
            trackingEntityCV.put("longitude", entity.getLongitude());
            trackingEntitiesCVs.add(trackingEntityCV);

            final ContentValues trackBindingCV = new ContentValues();
            trackBindingCV.put("product_id", entity.getId());
            trackBindingCV.put("track_id", trackId);
            // Position in the list, so entities A, B and C get order numbers 0, 1 and 2.
            trackBindingCV.put("order_number", entityList.indexOf(entity));
            trackBindingCVs.add(trackBindingCV);
        }

        context.getContentResolver().bulkInsert(DatabaseTables.TRACKING_ENTITIES.contentUri(),
                 trackingEntitiesCVs.toArray(new ContentValues[trackingEntitiesCVs.size()]));
        context.getContentResolver().bulkInsert(DatabaseTables.TRACK_BINDING.contentUri(),
                 trackBindingCVs.toArray(new ContentValues[trackBindingCVs.size()]));
    }

    public static Loader<Cursor> createSavedTracksLoader(Context context) {
        return new CursorLoader(context, DatabaseTables.TRACKS.contentUri(), null, null, null, null);
    }

    /**
     * Returns the binding rows of one track; their product_id values are the ids addTrack also
     * wrote as _id in the tracking-entities table.
     */
    public static Loader<Cursor> createTrackBindingByIdsLoader(Context context, long id) {
        final String selection = "track_id =?";
        final String[] selectionArgs = {Long.toString(id)};
        return new CursorLoader(context, DatabaseTables.TRACK_BINDING.contentUri(), null, selection, selectionArgs, null);
    }

    public static Loader<Cursor> createTrackProductsByIdsLoader(Context context, String ids) {
        // ids must already be a comma-separated list such as "4,9", placed in the clause verbatim.
        final String selection = "_id IN (" + ids + ")";
        return new CursorLoader(context, DatabaseTables.TRACKING_ENTITIES.contentUri(), null, selection, null, null);
    }
}
