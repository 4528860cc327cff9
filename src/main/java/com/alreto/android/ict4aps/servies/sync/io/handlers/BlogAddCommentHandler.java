/*
 * Posts a new comment on a blog entry and broadcasts the comment the server returns.
 * getAddCommentIntent puts the BlogEntity and the message text into an AsyncService intent.
 * processIntent reads them back and calls requestAddComment; only when the response is successful
 * does it broadcast the parsed CommentEntity through LocalBroadcastManager. The request is built
 * from the entity's group, company, entry and thread ids plus the current user's id and name. On
 * failure the status from requestAddComment is returned without any ErrorHelper remapping.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.AddCommentError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.BlogEntity;
import com.alreto.android.ict4aps.vos.CommentEntity;

public class BlogAddCommentHandler extends RequestHandler {

    /**
     * processIntent casts this extra back to BlogEntity, so it must be stored under
     * BLOG_ENTITY_EXTRA as a BlogEntity.
     */
    public static Intent getAddCommentIntent(Context context, String message, final BlogEntity blogEntity) {
        // 13: blog add comment action type
        Intent intent = AsyncService.createIntent(context, 13);
        intent.putExtra(BroadcastNotificationsHelper.BlogComments.BLOG_ENTITY_EXTRA, blogEntity);
        intent.putExtra(BroadcastNotificationsHelper.BlogComments.MESSAGE_EXTRA, message);

        return intent;
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BlogEntity entity = (BlogEntity) intent.getSerializableExtra(BroadcastNotificationsHelper.BlogComments.BLOG_ENTITY_EXTRA);
        String message = intent.getExtras().getString(BroadcastNotificationsHelper.BlogComments.MESSAGE_EXTRA);

        BaseResponse<AddCommentError, CommentEntity> response = requestAddComment(message, entity);
        if (response.isSuccessful()) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(BroadcastNotificationsHelper.BlogComments.createAddCommentIntent(response.getResponse()));
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<AddCommentError, CommentEntity> requestAddComment(String message, BlogEntity blogEntity) {
        BaseResponse<AddCommentError, CommentEntity> response = new BaseResponse<>();

        Bundle params = new Bundle();
        // The parent message id is one less than the entity's thread id: a thread id of 500 gives
        // "499". In the shown code, the thread id is set by BlogCommentHandler through setThreadId
        // when comments are loaded.
        String parentMessageId = String.valueOf(blogEntity.getThreadId() - 1L);
        params.putString("userId", String.valueOf(Ict4AppsApplication.getApplication().getCurrentUserId()));
        params.putString("userName", Ict4AppsApplication.getApplication().getUserName());
        params.putString("groupId", String.valueOf(blogEntity.getGroupId()));
        // The fixed class name and classPK, which is the entry id, tie the comment to the blog
        // entry. The subject is sent empty, so only body carries the text.
        params.putString("className", "com.liferay.portlet.blogs.model.BlogsEntry");
        params.putString("classPK", String.valueOf(blogEntity.getEntryId()));
        params.putString("companyId", String.valueOf(blogEntity.getCompanyId()));
        params.putString("parentMessageId", parentMessageId);
        params.putString("subject", "");
        params.putString("body", message);
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.Comments.Add.URI,
                params);

        if (!TextUtils.isEmpty(jsonResponse)) {
            CommentEntity entity = JsonParser.parseJson(jsonResponse, CommentEntity.class);
            // A parsed object with no companyId is not taken as a comment; the same body is then
            // parsed as AddCommentError.
            if (entity != null && entity.getCompanyId() != null) {
                response.setResponse(entity);
            } else {
                AddCommentError error = JsonParser.parseJson(jsonResponse, AddCommentError.class);
                response.setError(error);
            }
        } else {
            // Status 2 marks an empty or missing body. The parse-failure branch above sets no
            // status of its own.
            response.setStatus(2);
        }

        return response;
    }
}
