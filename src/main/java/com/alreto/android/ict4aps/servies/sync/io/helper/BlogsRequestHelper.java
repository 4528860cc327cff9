/*
 * Asks the service to fetch blogs by starting it with the intent BlogsRequestHandler builds.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.content.Intent;

import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogsRequestHandler;

public class BlogsRequestHelper {

    public static void requestGetBlogs(Context context) {
        Intent intent = BlogsRequestHandler.getBlogsIntent(context);
        context.startService(intent);
    }

}
