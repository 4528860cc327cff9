/*
 * Loads the comments of one blog entry into the BlogEntity carried by the intent and broadcasts
 * that entity. getCommentsIntent stores the entity in an AsyncService intent. processIntent reads
 * it back and lets getBlogComments fill its messages and thread id in place. It then sends the
 * same object through LocalBroadcastManager.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.vos.BlogCommentsEntity;
import com.alreto.android.ict4aps.vos.BlogEntity;

public class BlogCommentHandler extends RequestHandler {

    public static Intent getCommentsIntent(Context context, final BlogEntity blogEntity) {
        // 11: blog comments action type
        Intent intent = AsyncService.createIntent(context, 11);
        intent.putExtra(BroadcastNotificationsHelper.BlogComments.BLOG_ENTITY_EXTRA, blogEntity);

        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        BlogEntity entity = (BlogEntity) intent.getSerializableExtra(BroadcastNotificationsHelper.BlogComments.BLOG_ENTITY_EXTRA);
        // The broadcast is sent and 0 is returned whether or not comments were loaded. After an
        // empty response the entity goes out unchanged, with whatever messages and thread id it
        // already had.
        getBlogComments(entity);

        LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.BlogComments.createGetCommentsIntent(entity));

        return 0;
    }

    // Loads the comments into the given entity
    private void getBlogComments(final BlogEntity blogEntity) {
        Bundle params = new Bundle();
        params.putString("blogEntryId", String.valueOf(blogEntity.getEntryId()));
        params.putString("companyId", String.valueOf(blogEntity.getCompanyId()));
        params.putString("groupId", String.valueOf(blogEntity.getGroupId()));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Blogs.CommentParameters.URI,
                params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            BlogCommentsEntity entity = JsonParser.parseJson(jsonResponse, BlogCommentsEntity.class);
            // Only the messages and the thread id are copied; every other field of the entity
            // stays as it was. BlogAddCommentHandler reads the thread id from a BlogEntity to
            // build parentMessageId.
            blogEntity.setMessages(entity.getMessages());
            blogEntity.setThreadId(entity.getThreadId());
        }
    }
}
