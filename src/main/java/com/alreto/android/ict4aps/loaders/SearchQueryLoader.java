package com.alreto.android.ict4aps.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.SearchEntity;

/**
 * Runs a keyword search within a scope and returns whatever the parser produces for SearchEntity.
 */
public class SearchQueryLoader extends AsyncTaskLoader<SearchEntity> {

    private String mKeyword;
    private String mScope;

    public SearchQueryLoader(Context context, String keyword, String scope) {
        super(context);

        mKeyword = keyword;
        mScope = scope;

        // Needed so the first onStartLoading sees changed content and forces the load.
        onContentChanged();
    }

    @Override
    public SearchEntity loadInBackground() {

        final Bundle parameters = new Bundle();
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));
        // Scope and keywords are sent exactly as given.
        parameters.putString("scope", mScope);
        parameters.putString("keywords", mKeyword);

        String response = NetworkHelper.request(NetworkHelper.Method.GET, NetworkContract.Search.URI, parameters);

        return JsonParser.parseJson(response, SearchEntity.class);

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
