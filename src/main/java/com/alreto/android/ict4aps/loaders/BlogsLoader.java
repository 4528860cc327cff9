/*
 * Fetches blog entries from the remote blogs endpoint on a background thread and hands them to the
 * loader framework as a list. The constructor marks content as changed, so the first
 * onStartLoading call triggers forceLoad, which runs loadInBackground, and onStopLoading cancels
 * any load in flight. The nested Builder supplies a status of 0 and a max of 100 unless the caller
 * overrides them.
 */
package com.alreto.android.ict4aps.loaders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.BlogEntity;

import java.util.Arrays;
import java.util.List;

public class BlogsLoader extends AsyncTaskLoader<List<BlogEntity>> {

    private int mStatus;
    private int mMax;

    public BlogsLoader(Context context, int status, int max) {
        super(context);

        mStatus = status;
        mMax = max;

        onContentChanged();
    }

    @Override
    public List<BlogEntity> loadInBackground() {
        final Bundle parameters = new Bundle();

        // The companyId and groupId values are fixed and go with every request alongside the
        // caller's max and status. All values are strings because the request takes a Bundle of
        // string parameters.
        parameters.putString("companyId", String.valueOf(10157L));
        parameters.putString("groupId", String.valueOf(17728L));
        parameters.putString("max", String.valueOf(mMax));
        parameters.putString("status", String.valueOf(mStatus));

        String response = NetworkHelper.request(NetworkHelper.Method.GET, NetworkContract.Blogs.URI, parameters);

        BlogEntity[] blogs = null;

        // An empty or null response skips parsing, so the result is null rather than an empty
        // list. A null parse result also yields null.
        if (!TextUtils.isEmpty(response)) {
            blogs = JsonParser.parseJson(response, BlogEntity[].class);
        }

        // Arrays.asList wraps the parsed array as a fixed-size list backed by that array.
        return blogs == null ? null : Arrays.asList(blogs);
    }

    @Override
    protected void onStartLoading() {
        // takeContentChanged returns true once after onContentChanged and clears the flag, so
        // starting again does not refetch unless content is flagged again.
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    public static class Builder {

        private static int DEFAULT_STATUS = 0;
        private static int DEFAULT_MAX = 100;

        private int status = DEFAULT_STATUS;
        private int max = DEFAULT_MAX;


        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setMax(int max) {
            this.max = max;
            return this;
        }

        public BlogsLoader build(Context context) {
            return new BlogsLoader(context, status, max);
        }
    }
}
