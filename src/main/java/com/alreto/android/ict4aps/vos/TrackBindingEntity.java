/*
 * Holds one link between a track and another entity's id, plus a position number, and builds a
 * list of such links from a database cursor. The valuesOf method reads every row from the first
 * onward, mapping the track_id, product_id and order_number columns onto the three fields. The
 * getters and setters then read or replace those values.
 */
package com.alreto.android.ict4aps.vos;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TrackBindingEntity {

    private long trackId;
    /**
     * Filled from the product_id column when read from a cursor.
     */
    private long trackEntityId;
    private int order;

    public TrackBindingEntity(long trackId, long trackEntityId, int order) {
        this.trackId = trackId;
        this.trackEntityId = trackEntityId;
        this.order = order;
    }

    /**
     * A null cursor or one with no rows gives an empty list. The moveToFirst call rewinds the
     * cursor, so rows before its current position are included. The cursor is not closed, and it
     * ends positioned past the last row.
     */
    public static List<TrackBindingEntity> valuesOf(Cursor cursor) {
        List<TrackBindingEntity> trackList = new ArrayList<TrackBindingEntity>();
        if (cursor != null && cursor.moveToFirst()) {
            trackList.add(new TrackBindingEntity(
                    cursor.getLong(cursor.getColumnIndex("track_id")),
                    cursor.getLong(cursor.getColumnIndex("product_id")),
                    cursor.getInt(cursor.getColumnIndex("order_number"))));
            while (cursor.moveToNext()) {
                trackList.add(new TrackBindingEntity(
                        cursor.getLong(cursor.getColumnIndex("track_id")),
                        cursor.getLong(cursor.getColumnIndex("product_id")),
                        cursor.getInt(cursor.getColumnIndex("order_number"))));
            }
        }
        return trackList;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getTrackEntityId() {
        return trackEntityId;
    }

    public void setTrackEntityId(long trackEntityId) {
        this.trackEntityId = trackEntityId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
