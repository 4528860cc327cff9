/*
 * Starts like or unlike requests for a product through the service, each through its own handler,
 * which receives the product id and the likes count.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.content.Intent;

import com.alreto.android.ict4aps.servies.sync.io.handlers.AddLikeRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.RemoveLikeRequestHandler;

public class LikesRequestHelper {

    /**
     * Passes the product id and likes count on to AddLikeRequestHandler's intent unchanged.
     */
    public static void requestAddLike(Context context, long productId, int likesCount) {
        Intent intent = AddLikeRequestHandler.createStartIntent(context, productId, likesCount);
        context.startService(intent);
    }

    /**
     * Passes the same two values on to RemoveLikeRequestHandler's intent.
     */
    public static void requestRemoveLike(Context context, long productId, int likesCount) {
        Intent intent = RemoveLikeRequestHandler.createStartIntent(context, productId, likesCount);
        context.startService(intent);
    }

}
