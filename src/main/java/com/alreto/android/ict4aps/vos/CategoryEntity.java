/*
 * Represents one category, possibly with child categories, and serves both as a source of a
 * database row and as a list item through RecyclerListItem. toContentValues writes only the id,
 * parent id, long description, redirect URL and label. The children and image fields stay in
 * memory only.
 */
package com.alreto.android.ict4aps.vos;

import android.content.ContentValues;

import com.alreto.android.ict4aps.db.columns.CategoryColumns;

import java.util.List;

public class CategoryEntity extends BaseEntity implements CategoryColumns, RecyclerListItem {

    public int id;

    public String label;

    public String longDescription;

    public String redirectUrl;

    public int parentCategoryId;

    public List<CategoryEntity> children;

    public String imageUrl;
    public String[] imagesUrl;

    public List<CategoryEntity> getChildren() {
        return children;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("category_id", id);
        contentValues.put("parent_category_id", parentCategoryId);
        contentValues.put("long_description", longDescription);
        contentValues.put("redirect_url", redirectUrl);
        contentValues.put("label", label);
        return contentValues;
    }
    public String[] getImageUrls() {
        return imagesUrl;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String getDescription() {
        return longDescription;
    }

    @Override
    public String getImage() {
        // Always returns null, so list items built on getImage get no image from a category even
        // when imageUrl or imagesUrl is set.
        return null;
    }
}
