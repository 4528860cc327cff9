/*
 * Starts the service with the intent BlogAddCommentHandler builds from the comment text and the
 * blog item it belongs to.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.content.Intent;

import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogAddCommentHandler;
import com.alreto.android.ict4aps.vos.BlogEntity;

public class AddCommentRequestHelper {

    public static void requestAddComment(Context context, String comment, BlogEntity item) {
        Intent intent = BlogAddCommentHandler.getAddCommentIntent(context, comment, item);
        context.startService(intent);
    }

}
