/*
 * Fetches the product categories for a fixed company and group, stores them, and then starts the
 * product fetch. processIntent calls requestGetCategories directly, with none of the ErrorHelper
 * remapping that the other handlers here apply. So on failure its status values, 1 or 2, are
 * returned unchanged.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.android.ict4aps.db.helpers.CategoryDBHelper;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.ProductsRequestHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.CategoriesResponseEntity;

public class CategoriesRequestHandler extends RequestHandler {

    public static Intent createGetCategoriesIntent(Context context) {
        // 2: categories action type
        return AsyncService.createIntent(context, 2);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, CategoriesResponseEntity> response = requestGetCategories();
        if (response.isSuccessful()) {
            // Categories are inserted before ProductsRequestHelper.requestGetProducts is called,
            // so the product fetch starts only after the category rows are written. A failed
            // category fetch starts no product fetch at all.
            CategoryDBHelper.insertBulk(context, response.getResponse().getCategories());
            ProductsRequestHelper.requestGetProducts(context);
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, CategoriesResponseEntity> requestGetCategories() {
        BaseResponse<BaseError, CategoriesResponseEntity> response = new BaseResponse<>();
        Bundle params = new Bundle();
        params.putString("companyId", String.valueOf(10157L));
        params.putString("groupId", String.valueOf(17728L));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Categories.URI, params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            // The parsed result is stored first and then tested for null. Status 1 means the body
            // was not a categories object, and the same body is then parsed as BaseError.
            response.setResponse(JsonParser.parseJson(jsonResponse, CategoriesResponseEntity.class));
            if(response.getResponse() == null) {
                response.setStatus(1);
                response.setError(JsonParser.parseJson(jsonResponse, BaseError.class));
            }
        } else {
            // Status 2 marks an empty or missing response body.
            response.setStatus(2);
        }

        return response;
    }
}
