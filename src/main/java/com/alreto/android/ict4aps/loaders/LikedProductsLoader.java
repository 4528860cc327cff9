/*
 * Fetches a page of the products the current user has liked, sending an access token, and turns
 * each product's image URL strings into ImageEntity objects. loadInBackground calls
 * LoginRequestHandler.reLogin before it reads the token from Prefs, so the request uses whatever
 * token is stored after that call. Paging is by startIndex and size, which the Builder defaults to
 * 0 and 100. Starting and stopping follow the same content-changed and cancel pattern as the other
 * loaders.
 */
package com.alreto.android.ict4aps.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.servies.sync.io.handlers.LoginRequestHandler;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

import java.util.ArrayList;

public class LikedProductsLoader extends AsyncTaskLoader<ResponseEntity> {

    private int mSize;
    private int mStartIndex;

    public LikedProductsLoader(Context context, int size, int startIndex) {
        super(context);

        mSize = size;
        mStartIndex = startIndex;

        onContentChanged();
    }

    @Override
    public ResponseEntity loadInBackground() {

        LoginRequestHandler.reLogin();
        // If no token is stored, restore falls back to its empty-string default, and that value is
        // sent.
        String accessToken = Prefs.ACCESS_TOKEN.restore("");

        final Bundle parameters = new Bundle();
        parameters.putString("size", String.valueOf(mSize));
        parameters.putString("startIndex", String.valueOf(mStartIndex));
        parameters.putString("groupId", String.valueOf(17728L));
        parameters.putString("companyId", String.valueOf(10157L));
        // The token travels as the access_token parameter in the same Bundle as the paging values.
        parameters.putString("access_token", accessToken);

        String response = NetworkHelper.request(NetworkHelper.Method.GET, NetworkContract.Products.Liked.URI, parameters);
        // A fresh entity is the fallback when the response is empty, so callers get an object
        // rather than null.
        ProductResponseEntity productResultEntity = new ProductResponseEntity();
        if (!TextUtils.isEmpty(response)) {
            productResultEntity = JsonParser.parseJson(response, ProductResponseEntity.class);

            // Every URL in a product's image array becomes an ImageEntity tagged with that
            // product's id. For example, a product with id 5 and two URLs gets a two-item list of
            // ImageEntity(5, url). Products with a null or empty array keep their imageEntities as
            // they were.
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

        /**
         * By default the first 100 liked items are requested.
         */
        private int size = 100;
        private int startIndex = 0;

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setStartIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public LikedProductsLoader build(Context context) {
            return new LikedProductsLoader(context, size, startIndex);
        }
    }
}
