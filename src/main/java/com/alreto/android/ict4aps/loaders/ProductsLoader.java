/*
 * Fetches one page of products from the many-products endpoint, optionally filtered by category
 * ids and sorted by a column and direction, and expands each product's image URLs into ImageEntity
 * objects. Callers usually go through the nested Builder. It defaults to the first 10 items sorted
 * by updateDate in descending order, with no category filter. The constructor flags content as
 * changed so the first onStartLoading forces a background load, and onStopLoading cancels it. The
 * result is a ProductResponseEntity, and it is an empty entity rather than null when the server
 * returns nothing.
 */
package com.alreto.android.ict4aps.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductsLoader extends AsyncTaskLoader<ResponseEntity> {

    private String mSortColumn;
    private String mSortOrder;
    /**
     * loadInBackground calls size() on this list, so it must not be null. An empty list means no
     * category filter is sent.
     */
    private List<Integer> mCategoryIds;
    private int mSize;
    private int mStartIndex;


    /**
     * startOffset is stored as mStartIndex and sent as the startIndex parameter. A null sortOrder
     * or sortColumn leaves that parameter out of the request.
     */
    public ProductsLoader(Context context, List<Integer> categoryIds, int startOffset, int size, @Nullable String sortOrder, @Nullable
                          String sortColumn) {
        super(context);

        mStartIndex = startOffset;
        mSize = size;
        mSortOrder = sortOrder;
        mSortColumn = sortColumn;
        mCategoryIds = categoryIds;

        onContentChanged();
    }

    @Override
    public ProductResponseEntity loadInBackground() {

        final Bundle parameters = new Bundle();
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));
        parameters.putString("startIndex", String.valueOf(mStartIndex));
        parameters.putString("size", String.valueOf(mSize));
        // Sort parameters are added only when set, so building with setOrder(null) sends no
        // orderDirection at all.
        if (mSortOrder != null) {
            parameters.putString("orderDirection", mSortOrder);
        }
        if (mSortColumn != null) {
            parameters.putString("sortColumn", mSortColumn);
        }
        // Ids are joined with commas, so [3, 7, 12] becomes "3,7,12". With an empty list, the
        // categoryIds parameter is omitted.
        if (mCategoryIds.size() != 0) {
            parameters.putString("categoryIds", TextUtils.join(",", mCategoryIds));
        }

        String response = NetworkHelper.request(NetworkHelper.Method.GET, NetworkContract.Products.Many.URI, parameters);

        // A fresh entity is the fallback for an empty response, so callers always get an object.
        ProductResponseEntity productResultEntity = new ProductResponseEntity();
        if (!TextUtils.isEmpty(response)) {
            productResultEntity = JsonParser.parseJson(response, ProductResponseEntity.class);
            // Each image URL becomes an ImageEntity tagged with the product id. Products without
            // image URLs keep their existing imageEntities.
            for (ProductEntity productEntity : productResultEntity.getProducts()) {
                String[] imageUrls = productEntity.getImagesUrls();
                if (imageUrls != null && imageUrls.length > 0) {
                    productEntity.imageEntities = new ArrayList<>();
                    for (String url : imageUrls) {
                        productEntity.imageEntities.add(new ImageEntity(productEntity.id, url));
                    }
                }
            }
        }

        return productResultEntity;
    }

    @Override
    protected void onStartLoading() {
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    public static class Builder {
        private List<Integer> categoryIds = new ArrayList<>();
        private int startOffset = 0;
        /**
         * By default, 10 items from index 0 are requested, newest by updateDate first.
         */
        private int size = 10;
        private String order = "desc";
        private String sortColumn = "updateDate";

        /**
         * A value of -1 leaves the current list untouched. Any other id clears the list in place
         * and leaves only that id, so [3, 7] followed by setCategoryId(9) gives [9].
         */
        public Builder setCategoryId(int categoryId) {
            if (categoryId != -1) {
                this.categoryIds.clear();
                this.categoryIds.add(categoryId);
            }
            return this;
        }

        /**
         * The caller's list itself is stored, not a copy. Later edits to it, including the clear
         * done by setCategoryId, affect the same list the loader will read.
         */
        public Builder setCategoryIds(List<Integer> categoryIds) {
            this.categoryIds = categoryIds;
            return this;
        }

        public Builder setStartOffset(int startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setOrder(String order) {
            this.order = order;
            return this;
        }

        public Builder setSortColumn(String sortColumn) {
            this.sortColumn = sortColumn;
            return this;
        }

        public ProductsLoader build(Context context) {
            return new ProductsLoader(context, categoryIds, startOffset, size, order, sortColumn);
        }
    }
}
