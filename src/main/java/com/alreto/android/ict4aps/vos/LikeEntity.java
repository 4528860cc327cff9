/*
 * Records that a user liked an entry and turns that pair into user_id and entry_id columns for a
 * database write.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.LikeColumns;

public class LikeEntity extends BaseEntity implements LikeColumns {

    private long userId;
    private int entryId;

    private int id;

    /**
     * GetLikedProductsResponse fills entryId with a product id, so there the liked entry is a
     * product.
     */
    public LikeEntity(long userId, int entryId) {
        this.userId = userId;
        this.entryId = entryId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("entry_id", entryId);
        return values;
    }
}
