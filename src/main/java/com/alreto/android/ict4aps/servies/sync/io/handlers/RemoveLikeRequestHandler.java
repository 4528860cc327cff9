/*
 * Posts the product id, the user id and the access token to the like-removal endpoint. On success
 * it deletes the local like row, stores the caller's count lowered by one and broadcasts that
 * count; otherwise it returns the error status. processIntent reads the extras set by
 * createStartIntent. removeLike wraps requestRemoveLike and, when the reply is not successful,
 * replaces the status with ErrorHelper's id for the stored error.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.LikeResponse;

/**
 * Handles the remove-like action: removes the like of one product on the server, then deletes the
 * like locally and broadcasts the new count.
 */
public class RemoveLikeRequestHandler extends RequestHandler {

    private static final String EXTRA_PRODUCT_ID = "com.alreto.android.ict4aps.extras.PRODUCT_ID";
    private static final String EXTRA_LIKES_COUNT = "com.alreto.android.ict4aps.extras.LIKES_COUNT";

    /**
     * likesCount is the count the caller already shows. On success processIntent takes one from
     * it.
     */
    public static Intent createStartIntent(Context context, long productId, int likesCount) {
        // 6: remove like action type
        Intent intent = AsyncService.createIntent(context, 6);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_LIKES_COUNT, likesCount);
        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        // Defaults when an extra is missing: product -1 and count 0.
        long productId = intent.getLongExtra(EXTRA_PRODUCT_ID, -1);
        int likesCount = intent.getIntExtra(EXTRA_LIKES_COUNT, 0);
        BaseResponse<BaseError, LikeResponse> response = removeLike(productId);
        // Tests status 0 rather than isSuccessful, so success here depends only on the status that
        // parseResponse and removeLike left.
        if (response.getStatus() == 0) {
            ProductDBHelper.LikedProducts.delete(context, productId);
            // The new count is worked out from the caller's number, not read from the reply: 5
            // shown gives 4 stored and broadcast.
            --likesCount;
            ProductDBHelper.updateLikesCount(context, productId, likesCount);

            LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.Likes.createNotification(true, false, likesCount));
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, LikeResponse> removeLike(long productId) {
        BaseResponse<BaseError, LikeResponse> response = requestRemoveLike(productId);
        if (!response.isSuccessful()) {
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, LikeResponse> requestRemoveLike(long productId) {
        String token = Prefs.ACCESS_TOKEN.restore("");
        // If no current user id is set, String.valueOf turns the null Long into the text "null".
        Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();
        Bundle params = new Bundle();
        params.putString("productId", String.valueOf(productId));
        // The token goes under the key oauth_token here, while the GET handlers send it as
        // access_token.
        params.putString("oauth_token", token);
        params.putString("userId", String.valueOf(userId));
        return parseResponse(NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.Likes.Remove.URI,
                params), LikeResponse.class);
    }
}
