/*
 * Turns database cursor rows into the app's value objects: images, products, categories,
 * product-category pairings and blog entries. Each single-row parser reads the cursor's current
 * row by column name through CursorUtils, passes a fallback value for every column, and neither
 * moves nor closes the cursor. Each list parser moves to the first row and calls the matching
 * single-row parser once per row until it passes the last row. It then closes the cursor in a
 * finally block, so the caller cannot reuse the cursor afterwards, even when parsing throws.
 * parseImage does the same for the first row only.
 */
package com.alreto.android.ict4aps.utils;

import android.database.Cursor;

import com.alreto.android.ict4aps.vos.BlogEntity;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductCategoryEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for parsing cursors
 */
public class ParseHelper {

    /**
     * A null or empty cursor yields a blank ImageEntity rather than null; otherwise only the first
     * row is read and any further rows are ignored. The cursor is closed in both cases.
     */
    public static ImageEntity parseImage(Cursor cursor) {
        ImageEntity productImageEntity = new ImageEntity();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                productImageEntity = parseImageFromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return productImageEntity;
    }

    /**
     * parent_id is read into productId, which ties each image row to a product.
     */
    private static ImageEntity parseImageFromCursor(Cursor cursor) {
        ImageEntity imageEntity = new ImageEntity();

        imageEntity.productId = CursorUtils.getLong(cursor, "parent_id", 0L);
        imageEntity.imageUrl = CursorUtils.getString(cursor, "image_url", "");

        return imageEntity;
    }



    /**
     * A null or empty cursor yields an empty list, never null. For example, a three-row cursor
     * gives three entities in cursor order.
     */
    public static List<ImageEntity> parseImagesList(Cursor cursor) {
        List<ImageEntity> imageEntityList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ImageEntity imageEntity = parseImageFromCursor(cursor);

                    imageEntityList.add(imageEntity);

                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return imageEntityList;
    }

    /**
     * A null cursor throws here, so callers must pass a non-null one. An empty cursor still gives
     * an empty list, because isAfterLast is true when there are no rows.
     */
    public static List<ProductEntity> parseProductList(Cursor cursor) {
        List<ProductEntity> productEntityList = new ArrayList<>();
        try {
            // The return value is not checked; the loop condition below decides whether any row is
            // read.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                ProductEntity productEntity = parseProduct(cursor);
                productEntityList.add(productEntity);
                cursor.moveToNext();
            }

        } finally {
            cursor.close();
        }

        return productEntityList;
    }

    /**
     * Only the current row is read, so the caller positions and closes the cursor. createdDate is
     * read as a long, and latitude and longitude fall back to 0.0.
     */
    public static ProductEntity parseProduct(Cursor cursor) {
        ProductEntity productEntity = new ProductEntity();

        productEntity.id = CursorUtils.getInt(cursor, "product_id", 0);
        productEntity.name = CursorUtils.getString(cursor, "name", "");
        productEntity.description = CursorUtils.getString(cursor, "description", "");
        productEntity.createdDate = CursorUtils.getLong(cursor, "created_date", 0L);
        productEntity.likesCount = CursorUtils.getInt(cursor, "likes_count", 0);
        productEntity.latitude = CursorUtils.getDouble(cursor, "latitude", 0.0);
        productEntity.longitude = CursorUtils.getDouble(cursor, "longitude", 0.0);

        return productEntity;
    }

    /**
     * This follows the same contract as parseImagesList: a null or empty cursor gives an empty
     * list, and the cursor is closed afterwards.
     */
    public static List<CategoryEntity> parseCategoriesList(Cursor cursor){
        List<CategoryEntity> categoriesList = new ArrayList<CategoryEntity>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    CategoryEntity entity = parseCategory(cursor);
                    categoriesList.add(entity);
                    cursor.moveToNext();
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return categoriesList;
    }

    /**
     * Only the current row is read, with 0 as the fallback for both ids and empty strings for both
     * texts.
     */
    public static CategoryEntity parseCategory(Cursor cursor){
        CategoryEntity category = new CategoryEntity();

        category.id = CursorUtils.getInt(cursor, "category_id", 0);
        category.parentCategoryId = CursorUtils.getInt(cursor, "parent_category_id", 0);
        category.longDescription = CursorUtils.getString(cursor, "long_description", "");
        category.label = CursorUtils.getString(cursor, "label", "");

        return category;
    }

    /**
     * The two ids of one product-category pairing are read from the current row, each falling back
     * to 0.
     */
    public static ProductCategoryEntity parseProductCategory(Cursor cursor) {
        ProductCategoryEntity productCategory = new ProductCategoryEntity();

        productCategory.productId = CursorUtils.getInt(cursor, "product_id", 0);
        productCategory.categoryId = CursorUtils.getInt(cursor, "category_id", 0);

        return productCategory;
    }

    /**
     * A null or empty cursor gives an empty list; each row becomes one pairing, and the cursor is
     * closed in every case.
     */
    public static List<ProductCategoryEntity> parseProductCategoriesList(Cursor cursor) {
        List<ProductCategoryEntity> productCategoriesList = new ArrayList<>();

        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    ProductCategoryEntity productCategoryEntity = parseProductCategory(cursor);
                    productCategoriesList.add(productCategoryEntity);
                    cursor.moveToNext();
                }
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return productCategoriesList;

    }

    /**
     * This follows the same row loop and close-in-finally contract as the other list parsers.
     */
    public static List<BlogEntity> parseBlogsList(Cursor cursor) {
        List<BlogEntity> blogEntities = new ArrayList<BlogEntity>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    BlogEntity blogEntity = parseBlog(cursor);

                    blogEntities.add(blogEntity);

                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return blogEntities;
    }

    /**
     * The entry id falls back to -1 rather than the 0 used for every other id in this class. The
     * create date is read as an int, not as a long like a product's createdDate.
     */
    public static BlogEntity parseBlog(Cursor cursor) {
        BlogEntity blogEntity = new BlogEntity();
        blogEntity.setTitle(CursorUtils.getString(cursor, "blog_title", ""));
        blogEntity.setSmallImageId(CursorUtils.getInt(cursor, "blog_small_image_id", 0));
        blogEntity.setSmallImageURL(CursorUtils.getString(cursor, "blog_small_image_url", ""));
        blogEntity.setDescription(CursorUtils.getString(cursor, "blog_description", ""));
        blogEntity.setUserName(CursorUtils.getString(cursor, "blog_user_name", ""));
        blogEntity.setCreateDate(CursorUtils.getInt(cursor, "blog_create_date", 0));
        blogEntity.setContent(CursorUtils.getString(cursor, "blog_content", ""));
        blogEntity.setEntryId(CursorUtils.getInt(cursor, "blog_entry_id", -1));
        return blogEntity;
    }
}
