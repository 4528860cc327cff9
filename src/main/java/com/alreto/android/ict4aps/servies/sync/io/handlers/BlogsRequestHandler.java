/*
 * Fetches all blog entries of a fixed group and saves them to the database. processIntent calls
 * getBlogs, which wraps requestGetBlogs and remaps unsuccessful statuses through ErrorHelper. A
 * successful array goes to BlogDBHelper.bulkInsert. requestGetBlogs makes two GET calls in order:
 * first the entry count, then the entry list, using that count as max.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.db.helpers.BlogDBHelper;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.BlogEntity;

public class BlogsRequestHandler extends RequestHandler {

    public static Intent getBlogsIntent(Context context) {
        // 1: blogs action type
        return AsyncService.createIntent(context, 1);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, BlogEntity[]> response = getBlogs();
        if (response.isSuccessful()) {
            saveToDataBase(context, response.getResponse());
        } else {
            status = response.getStatus();
        }

        return status;
    }

    /**
     * When isSuccessful reports false, whatever status requestGetBlogs set, including 2, is
     * replaced by ErrorHelper's id for the stored error.
     */
    private BaseResponse<BaseError, BlogEntity[]> getBlogs() {
        BaseResponse<BaseError, BlogEntity[]> response = requestGetBlogs();
        if (!response.isSuccessful()) {
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, BlogEntity[]> requestGetBlogs() {
        BaseResponse<BaseError, BlogEntity[]> response = new BaseResponse<>();
        Bundle params = new Bundle();
        params.putString("groupId", String.valueOf(17728L));
        params.putString("status", "0");
        // The blog count is requested first and used as the page size
        String max = NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Blogs.BLOG_COUNT_URI,
                params);
        // The raw text of the count response is passed unchanged as max. The same Bundle is
        // reused, so the list call also sends groupId and status "0".
        params.putString("max", max);
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Blogs.URI,
                params);
        // Only a null body gets status 2. An empty string falls to the else branch and is handed
        // to the BaseError parser.
        if (jsonResponse != null) {
            if (!jsonResponse.isEmpty() && (!jsonResponse.contains("error") || !jsonResponse.contains("error_description"))) {
                BlogEntity[] entities = JsonParser.parseJson(jsonResponse, BlogEntity[].class);
                response.setResponse(entities);
            } else {
                response.setError(JsonParser.parseJson(jsonResponse, BaseError.class));
            }
        } else {
            response.setStatus(2);
        }

        return response;
    }

    /**
     * All fetched entries are written in a single BlogDBHelper.bulkInsert call.
     */
    private void saveToDataBase(Context context, BlogEntity[] entities) {
        BlogDBHelper.bulkInsert(context, entities);
    }
}
