/*
 * Loads categories from the remote categories endpoint, choosing between a URI that includes child
 * categories and one that leaves them out. As in the other loaders here, the constructor flags
 * content as changed so the first start forces a background load, and stopping cancels it. The
 * declared result type is ResponseEntity, but loadInBackground builds and returns a
 * CategoriesResponseEntity.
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
import com.alreto.android.ict4aps.vos.CategoriesResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

public class CategoriesLoader extends AsyncTaskLoader<ResponseEntity> {

    private boolean mLoadChildCategories;

    public CategoriesLoader(Context context, boolean loadChildCategories) {
        super(context);

        mLoadChildCategories = loadChildCategories;

        onContentChanged();
    }

    @Override
    public CategoriesResponseEntity loadInBackground() {

        final Bundle parameters = new Bundle();
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));

        Uri uri;

        // true selects Categories.URI and false selects WITHOUT_CHILD_URI. Only the URI differs;
        // the parameters are the same.
        if (mLoadChildCategories) {
            uri = NetworkContract.Categories.URI;
        } else {
            uri = NetworkContract.Categories.WITHOUT_CHILD_URI;
        }

        final String response = NetworkHelper.request(NetworkHelper.Method.GET, uri, parameters);

        // Starting from an empty entity means an empty or null response returns an object instead
        // of null. Only a non-empty body is parsed and replaces it.
        CategoriesResponseEntity categoriesResultEntity = new CategoriesResponseEntity();
        if (!TextUtils.isEmpty(response)) {
            categoriesResultEntity = JsonParser.parseJson(response, CategoriesResponseEntity.class);
        }

        return categoriesResultEntity;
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
