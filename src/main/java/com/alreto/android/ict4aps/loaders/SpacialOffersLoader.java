/*
 * Fetches one page of special-offer products, with optional category filter and sorting, and turns
 * each product's image URL strings into ImageEntity objects. The nested Builder fills in defaults
 * of 10 items from offset 0, sorted by updateDate descending, before constructing the loader.
 * Because the constructor calls onContentChanged, the first onStartLoading forces a background
 * load, and onStopLoading cancels one in progress. When the server sends an empty response, an
 * empty ProductResponseEntity is returned instead of null.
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

public class SpacialOffersLoader extends AsyncTaskLoader<ResponseEntity> {

    private String mSortColumn;
    private String mSortOrder;
    /**
     * This list is read with size() during loading, so it must be non-null. An empty list sends no
     * categoryIds parameter.
     */
    private List<Integer> mCategoryIds;
    private int mSize;
    private int mStartIndex;


    /**
     * The offset becomes the startIndex parameter. Passing null for sortOrder or sortColumn omits
     * orderDirection or sortColumn from the request.
     */
    public SpacialOffersLoader(Context context, List<Integer> categoryIds, int startOffset, int size, @Nullable String sortOrder, @Nullable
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
        // Fixed company and group ids go with every request, followed by the paging values as
        // strings.
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));
        parameters.putString("startIndex", String.valueOf(mStartIndex));
        parameters.putString("size", String.valueOf(mSize));
        // Optional values are added only when present, so the request carries exactly the sort
        // settings the Builder ended up with.
        if (mSortOrder != null) {
            parameters.putString("orderDirection", mSortOrder);
        }
        if (mSortColumn != null) {
            parameters.putString("sortColumn", mSortColumn);
        }

        // Category ids are comma-joined, so a list [4, 8] is sent as "4,8".
        if (mCategoryIds.size() != 0) {
            parameters.putString("categoryIds", TextUtils.join(",", mCategoryIds));
        }

        // Only the endpoint differs from the regular product listing: SpecialOffer.URI instead of
        // Many.URI.
        String response = NetworkHelper.request(NetworkHelper.Method.GET, NetworkContract.Products.SpecialOffer.URI, parameters);

        // This empty entity is returned unchanged when the response is empty.
        ProductResponseEntity productResultEntity = new ProductResponseEntity();
        if (!TextUtils.isEmpty(response)) {
            productResultEntity = JsonParser.parseJson(response, ProductResponseEntity.class);
            // Image URLs become ImageEntity objects carrying the owning product's id. A product
            // whose URL array is null or empty is left as parsed.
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
        private int size = 10;
        private String order = "desc";
        private String sortColumn = "updateDate";

        /**
         * -1 is ignored and keeps the current list. Any other id empties the list in place and
         * adds just that id.
         */
        public Builder setCategoryId(int categoryId) {
            if (categoryId != -1) {
                this.categoryIds.clear();
                this.categoryIds.add(categoryId);
            }
            return this;
        }

        /**
         * The given list is kept by reference, so a later setCategoryId call or a change by the
         * caller alters that same list.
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

        public SpacialOffersLoader build(Context context) {
            return new SpacialOffersLoader(context, categoryIds, startOffset, size, order, sortColumn);
        }

    }

}
