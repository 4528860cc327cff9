/*
 * Fetches every product the current user likes in a single GET, then writes each product row and
 * the user's like rows. processIntent gets the reply through requestGetLikedProducts, which hands
 * the raw body to RequestHandler.parseResponse. On failure nothing is stored, and the status set
 * by parseResponse is returned unchanged.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.GetLikedProductsResponse;
import com.alreto.android.ict4aps.vos.ProductEntity;

/**
 * Fetches the products the signed-in user likes and stores them with the user's likes.
 */
public class GetLikedProductsRequestHandler extends RequestHandler {

    public static Intent createStartIntent(Context context) {
        // 5: liked products action type
        return AsyncService.createIntent(context, 5);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, GetLikedProductsResponse> response = requestGetLikedProducts();
        if (response.isSuccessful()) {
            GetLikedProductsResponse likedProducts = response.getResponse();
            for (ProductEntity product : likedProducts.getProductList()) {
                // Products are inserted one at a time, and the like rows follow in a single bulk
                // insert once all the products are in.
                ProductDBHelper.insert(context, product);
            }
            Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();
            ProductDBHelper.LikedProducts.insertBulk(context, likedProducts.getLikes(userId));
        } else {
            // Unlike the other handlers, this status is not run through ErrorHelper again: it is 2
            // for an empty or unreachable reply, otherwise the ErrorHelper id parseResponse took
            // from the parsed error.
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, GetLikedProductsResponse> requestGetLikedProducts() {
        Bundle params = new Bundle();
        params.putString("companyId", String.valueOf(10157L));
        params.putString("groupId", String.valueOf(17728L));
        params.putString("access_token", Prefs.ACCESS_TOKEN.restore(""));
        // The whole list in one page.
        params.putString("startIndex", "0");
        // String.valueOf(Integer.MAX_VALUE) sends "2147483647", so there is no loop over further
        // pages here as there is in ProductsRequestHandler.
        params.putString("size", String.valueOf(Integer.MAX_VALUE));
        return parseResponse(NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Products.Liked.URI,
                params), GetLikedProductsResponse.class);
    }
}
