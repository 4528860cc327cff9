/*
 * Fetches one product by id from the single-product endpoint and expands its image URLs into
 * ImageEntity objects. The id is appended as a path segment rather than sent as a parameter. The
 * constructor flags content as changed so the first start forces one background load, and stopping
 * cancels it.
 */
package com.alreto.android.ict4aps.loaders;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.ArrayList;

public class ProductByIdLoader extends AsyncTaskLoader<ProductEntity> {

    private int mProductId;

    public ProductByIdLoader(Context context, int productId) {
        super(context);

        mProductId = productId;

        onContentChanged();
    }

    @Override
    public ProductEntity loadInBackground() {
        final Bundle parameters = new Bundle();
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));

        // buildUpon works on a builder copy, so appending the id (for example 42, giving a path
        // ending in /42) leaves the shared URI constant unchanged.
        final Uri uri = NetworkContract.Products.SingleProduct.URI.buildUpon().appendPath(String.valueOf(mProductId))
                .build();

        // This stays null when the response is empty, so callers receive a null product in that
        // case.
        ProductEntity productEntity = null;
        final String response = NetworkHelper.request(NetworkHelper.Method.GET, uri, parameters);
        if (!TextUtils.isEmpty(response)) {
            productEntity = JsonParser.parseJson(response, ProductEntity.class);

            // Only a non-empty image array replaces imageEntities, and each URL becomes an
            // ImageEntity carrying the product's id.
            String[] imageUrls = productEntity.getImagesUrls();
            if (imageUrls != null && imageUrls.length > 0) {
                productEntity.imageEntities = new ArrayList<>();
                for (String url : imageUrls) {
                    productEntity.imageEntities.add(new ImageEntity(productEntity.id, url));
                }
            }
        }

        return productEntity;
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

}
