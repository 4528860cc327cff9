/*
 * Builds content-provider queries, loaders and writes for product rows, plus a nested group for
 * like rows. Read methods filter the products URI by offer flag, id, category or the current
 * user's likes, mostly newest first by created_date. syncProducts stamps every product with one
 * time value, and removeOld called afterwards with that value deletes rows older than the stamp.
 */
package com.alreto.android.ict4aps.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.columns.LikeColumns;
import com.alreto.android.ict4aps.db.columns.ProductColumns;
import com.alreto.android.ict4aps.vos.LikeEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductDBHelper implements ProductColumns, LikeColumns {

    public static final Uri CONTENT_URI = DatabaseTables.PRODUCTS.contentUri();
    /**
     * Appended to a column name to sort descending, so "created_date" + SORT_BY_DATE gives
     * "created_date DESC".
     */
    public static final String SORT_BY_DATE = " DESC";
    /**
     * Carries a row cap inside the sort order: "created_date" + LAST_SORT_ORDER gives
     * "created_date DESC LIMIT 10", which caps the result at ten rows only where the provider puts
     * the sort string last in its SQL.
     */
    public static final String LAST_SORT_ORDER = SORT_BY_DATE + " LIMIT 10";

    public static Loader<Cursor> createAllProductsLoader(Context context) {
        return new CursorLoader(context, CONTENT_URI, null, null, null, "created_date" + SORT_BY_DATE);
    }

    /**
     * Runs the query at once on the calling thread instead of through a loader, and the caller
     * must close the returned cursor.
     */
    public static Cursor createAllProductsCursor(Context context) {
        return context.getContentResolver().query(CONTENT_URI, null, null, null, "created_date" + SORT_BY_DATE);

    }

    public static Loader<Cursor> createLatestOffersLoader(Context context) {
        return createGetOffersLoader(context, "created_date" + LAST_SORT_ORDER);
    }

    public static Loader<Cursor> createGetAllOffersLoader(Context context) {
        return createGetOffersLoader(context, null);
    }

    /**
     * Matches rows whose special_offer equals the text "true", the string form of Boolean.TRUE; a
     * null sort order leaves ordering to the provider.
     */
    private static Loader<Cursor> createGetOffersLoader(Context context, String sortOrder) {
        String selection = "special_offer=?";
        String[] selectionArgs = new String[] { Boolean.TRUE.toString()};
        return new CursorLoader(context, CONTENT_URI, null, selection, selectionArgs, sortOrder);
    }

    /**
     * Both the id and the offer flag must match, so a product that is not an offer yields an empty
     * cursor.
     */
    public static Loader<Cursor> createGetOfferByIdLoader(final Context context, int id) {
        String selection = "product_id=? AND special_offer=?";
        String[] selectionArgs = new String[]{String.valueOf(id), Boolean.TRUE.toString()};
        return new CursorLoader(context, CONTENT_URI, null, selection, selectionArgs, null);
    }

    /**
     * Selects products whose product_id appears as entry_id in this user's like rows; for user 7
     * the selection reads product_id IN(SELECT entry_id FROM the likes table WHERE user_id=7),
     * embedded as text with no selection arguments.
     */
    public static Loader<Cursor> createLikedProductsLoader(final Context context) {
        final Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();

        final String selectLikesQuery = String.format("SELECT %s FROM %s WHERE %s=%d",
                "entry_id", DatabaseTables.LIKES.tableName(),
                "user_id", userId);
        return new CursorLoader(context, CONTENT_URI, null, String.format("%s IN(%s)", "product_id", selectLikesQuery), null, null);
    }

    public static Loader<Cursor> createProductByIdLoader(final Context context, final long id) {
        String selection = "product_id=?";
        String[] selectionArgs = new String[] { String.valueOf(id)};
        return new CursorLoader(context, CONTENT_URI, null, selection, selectionArgs, null);
    }

    public static Loader<Cursor> createLatestProductsLoader(Context context) {
        return new CursorLoader(context, CONTENT_URI, null, null, null, "created_date" + LAST_SORT_ORDER);
    }

    /**
     * Limits the all-products query to one category through a subquery on the product-category
     * table, for category 3 giving product_id IN(SELECT product_id ... WHERE category_id=3), still
     * newest first.
     */
    public static Loader<Cursor> createAllProductsLoader(Context context, Long categoryId) {
        final String selectProductForCategoryQuery = String.format("SELECT %s FROM %s WHERE %s=%d",
                "product_id", DatabaseTables.PRODUCT_CATEGORIES.tableName(),
                "category_id", categoryId);
        return new CursorLoader(context, CONTENT_URI, null, String.format("%s IN(%s)",
                "product_id",
                selectProductForCategoryQuery),
                null, "created_date" + SORT_BY_DATE);
    }

    /**
     * Likes and images are written per product inside the loop, and the products themselves go in
     * afterwards as one bulk insert.
     */
    public static void syncProducts(Context context, List<ProductEntity> entities, long time) {
        final List<ContentValues> values = new ArrayList<>();
        for (final ProductEntity entity : entities) {
            // Stamped before toContentValues is called, so every product in this batch carries the
            // same time.
            entity.localModifyTime = time;
            values.add(entity.toContentValues());
            LikeDBHelper.insertBulk(context, entity.getLikes());
            ImageDBHelper.insert(context, entity);

        }
        // Array sized to the list so toArray fills it in place; an empty entity list leads to a
        // bulk insert of zero rows.
        ContentValues[] cv = new ContentValues[values.size()];
        values.toArray(cv);
        bulkInsert(context, cv);
    }

    public static void syncProductsCategories(Context context, long categoryId, List<ProductEntity> products) {
        for (final ProductEntity product : products) {
            ProductCategoryDBHelper.insert(context, categoryId, product.getId());
        }
    }

    /**
     * The comparison is strict, so with time 1000 a row stamped 1000 is kept and one stamped 900
     * is deleted; passing the time used by syncProducts keeps rows written with that stamp.
     */
    public static void removeOld(Context context, long time) {
        final String where = "local_modify_time<?";
        final String []whereArgs = new String[] {String.valueOf(time)};
        context.getContentResolver().delete(CONTENT_URI, where, whereArgs);
    }

    public static void bulkInsert(Context context, ContentValues[] contentValues) {
        context.getContentResolver().bulkInsert(CONTENT_URI, contentValues);
    }

    public static void insert(Context context, ProductEntity entity) {
        // A null entity is skipped; otherwise the product row goes in before its images.
        if (entity != null) {
            context.getContentResolver().insert(CONTENT_URI, entity.toContentValues());
            ImageDBHelper.insert(context, entity);
        }
    }

    /**
     * Overwrites likes_count on every row with this product_id rather than adding to the old
     * value.
     */
    public static void updateLikesCount(final Context context, long id, int count) {
        final String selection = "product_id=?";
        final String[] selectionArgs = new String[]{String.valueOf(id)};
        final ContentValues cv = new ContentValues();
        cv.put("likes_count", count);
        context.getContentResolver().update(CONTENT_URI, cv,  selection, selectionArgs);
    }

    /**
     * Its CONTENT_URI hides the outer products URI, so every call in this class targets the likes
     * table.
     */
    public static class LikedProducts {

        public static final Uri CONTENT_URI = DatabaseTables.LIKES.contentUri();

        public static Loader<Cursor> createGetLikeLoader(final Context context, long entryId) {
            Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();
            // A signed-out user is queried as user 0, so the second argument is always a number.
            if (userId == null) {
                userId = 0L;
            }
            final String selection = String.format("%s=? AND %s=?", "entry_id", "user_id");
            final String[] selectionArgs = new String[]{String.valueOf(entryId), String.valueOf(userId)};
            return new CursorLoader(context, CONTENT_URI, null, selection, selectionArgs, null);
        }

        public static void insertBulk(Context context, List<LikeEntity> likeEntities) {
            final ArrayList<ContentValues> values = new ArrayList<>();
            for (final LikeEntity likeEntity : likeEntities) {
                values.add(likeEntity.toContentValues());
            }
            ContentValues[] cv = new ContentValues[values.size()];
            context.getContentResolver().bulkInsert(CONTENT_URI, values.toArray(cv));
        }

        public static void insert(Context context, LikeEntity entity) {
            context.getContentResolver().insert(CONTENT_URI, entity.toContentValues());
        }

        /**
         * Deletes the signed-in user's like of that entry.
         */
        public static void delete(Context context, long id) {
            // Both columns must match, so other users' likes of the same entry stay in place.
            String selection = "entry_id=? AND user_id=?";
            String[] selectionArgs = new String[]{String.valueOf(id),
                    String.valueOf(Ict4AppsApplication.getApplication().getCurrentUserId())};
            context.getContentResolver().delete(CONTENT_URI, selection, selectionArgs);
        }
    }
}
