/*
 * Sends an add-like request for one product and, when it succeeds, mirrors the result in the local
 * database. createStartIntent packs the product id and the caller's current like count into an
 * AsyncService intent, and processIntent reads them back. processIntent calls addLike, which wraps
 * requestAddLike and remaps the status of unsuccessful responses through ErrorHelper. On status 0
 * it stores the returned like, writes the incremented count and broadcasts it; otherwise it
 * returns the nonzero status.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.LikeResponse;

public class AddLikeRequestHandler extends RequestHandler {

    /**
     * Extra keys written by createStartIntent and read by processIntent; both sides must use these
     * same constants.
     */
    public static final String EXTRA_PRODUCT_ID = "com.alreto.android.ict4aps.extras.PRODUCT_ID";
    public static final String EXTRA_LIKES_COUNT = "com.alreto.android.ict4aps.extras.LIKES_COUNT";

    public static Intent createStartIntent(Context context, long productId, int likesCount) {
        // 8: add like action type
        Intent intent = AsyncService.createIntent(context, 8);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_LIKES_COUNT, likesCount);
        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        // A missing product id extra reads as -1 and a missing count extra as 0.
        long productId = intent.getLongExtra(EXTRA_PRODUCT_ID, -1);
        int likesCount = intent.getIntExtra(EXTRA_LIKES_COUNT, 0);
        BaseResponse<BaseError, LikeResponse> response = addLike(productId);
        // The branch is chosen by status 0 rather than by isSuccessful, so the status that addLike
        // sets decides it.
        if (response.getStatus() == 0) {
            ProductDBHelper.LikedProducts.insert(context, response.getResponse().getProductLike());
            // The new count comes from the caller's count, not from the server: a product passed
            // in with 4 likes is stored and broadcast with 5.
            ++likesCount;
            ProductDBHelper.updateLikesCount(context, productId, likesCount);

            // The broadcast is sent only after both database writes, so a receiver that rereads
            // the product finds the updated row.
            LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.Likes.createNotification(true, true, likesCount));
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, LikeResponse> addLike(long productId) {
        // Whatever status requestAddLike set is replaced by ErrorHelper's id for the stored error
        // when isSuccessful reports false. This includes the empty-body case, where status 1 was
        // set but no error was.
        BaseResponse<BaseError, LikeResponse> response = requestAddLike(productId);
        if (!response.isSuccessful()) {
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, LikeResponse> requestAddLike(long productId) {
        BaseResponse<BaseError, LikeResponse> response = new BaseResponse<>();

        // The stored access token, or an empty string if none is saved, is sent with the current
        // user id. String.valueOf turns a null user id into the text "null".
        String token = Prefs.ACCESS_TOKEN.restore("");
        Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();
        Bundle params = new Bundle();
        params.putString("productId", String.valueOf(productId));
        params.putString("oauth_token", token);
        params.putString("userId", String.valueOf(userId));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.Likes.Add.URI,
                params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            LikeResponse likeResponse = JsonParser.parseJson(jsonResponse, LikeResponse.class);
            // A body that does not parse as LikeResponse is parsed again as BaseError, so that the
            // server's error is carried on.
            if (likeResponse != null) {

                response.setResponse(likeResponse);
            } else {
                BaseError error = JsonParser.parseJson(jsonResponse, BaseError.class);
                response.setError(error);
            }
        } else {
            // Status 1 marks an empty or missing response body.
            response.setStatus(1);
        }

        return response;
    }
}
