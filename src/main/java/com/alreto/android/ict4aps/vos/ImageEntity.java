/*
 * Links one image URL to its owning product and stores the pair as a row with parent_id and
 * image_url columns.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.ImageColumns;

public class ImageEntity extends BaseEntity implements ImageColumns {

    public long productId;
    public String imageUrl;

    /**
     * The no-argument form leaves productId at 0 and imageUrl null until the public fields are
     * set.
     */
    public ImageEntity() {
    }

    public ImageEntity(long productId, String imageUrl) {
        this.productId = productId;
        this.imageUrl = imageUrl;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("parent_id", productId);
        values.put("image_url", imageUrl);
        return values;
    }
}
