/*
 * Holds a saved track's id and name, and builds a list of them from a query cursor.
 */
package com.alreto.android.ict4aps.vos;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SavedTrackEntity {

    private int id;
    private String name;

    public SavedTrackEntity() {
    }

    public SavedTrackEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the _id and name columns from every row, starting at the first. A null or empty cursor
     * gives an empty list rather than null. The cursor is left past its last row and is not closed
     * here, so the caller still owns it and must close it.
     */
    public static List<SavedTrackEntity> valuesOf(Cursor cursor) {
        List<SavedTrackEntity> trackList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            trackList.add(new SavedTrackEntity(cursor.getInt(cursor
                    .getColumnIndex("_id"))
                    , cursor.getString(cursor
                    .getColumnIndex("name"))));

            while (cursor.moveToNext()) {
                trackList.add(new SavedTrackEntity(cursor.getInt(cursor
                        .getColumnIndex("_id"))
                        , cursor.getString(cursor
                        .getColumnIndex("name"))));
            }

        }

        return trackList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
