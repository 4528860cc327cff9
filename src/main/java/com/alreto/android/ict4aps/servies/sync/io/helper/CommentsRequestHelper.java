/*
 * Starts the service with the intent BlogCommentHandler builds to load the comments of the given
 * blog item.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.content.Intent;

import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogCommentHandler;
import com.alreto.android.ict4aps.vos.BlogEntity;

public class CommentsRequestHelper {

    public static void requestGetComments(Context context, BlogEntity item) {
        Intent intent = BlogCommentHandler.getCommentsIntent(context, item);
        context.startService(intent);
    }

}
