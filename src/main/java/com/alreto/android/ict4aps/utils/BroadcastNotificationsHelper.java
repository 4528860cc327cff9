/*
 * Builds the broadcast intents the app passes between its components: each nested class owns one
 * or two action strings, the extra keys for them and static factories that fill those keys.
 * Senders and receivers must agree on these constants, since a receiver matches an intent by its
 * action and reads values by the same keys. No factory sends anything; callers broadcast the
 * returned intent.
 */
package com.alreto.android.ict4aps.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.vos.BlogEntity;
import com.alreto.android.ict4aps.vos.CommentEntity;

public abstract class  BroadcastNotificationsHelper {

    /**
     * Bare signal carrying no extras.
     */
    public static class StartSynchronization {
        public static final String ACTION = "com.alreto.android.ict4aps.action.START_SYNC_ACTION";

        public static Intent createIntent() {
            return new Intent(ACTION);
        }
    }

    public static class RestartService {
        public static final String ACTION = "com.alreto.android.ict4aps.action.RESTART_SERVICE_ACTION";

        /**
         * Copies every extra of the given bundle onto the intent.
         */
        public static Intent createIntent(Bundle bundle) {
            Intent intent = new Intent(ACTION);
            intent.putExtras(bundle);
            return intent;
        }
    }

    public static class Login {
        public static final String ACTION = "com.alreto.android.ict4apps.action.LOGIN_ACTION";
        public static final String SUCCESS_EXTRA = "com.alreto.android.ict4apps.extra.SUCCESS_EXTRA";
        public static final String ERROR_EXTRA = "com.alreto.android.ict4apps.extra.ERROR_EXTRA";

        /**
         * Private, so every login intent comes from a factory that sets SUCCESS_EXTRA.
         */
        private static Intent createIntent() {
            return new Intent(Login.ACTION);
        }

        /**
         * Failure intents carry SUCCESS_EXTRA false and the message under ERROR_EXTRA.
         */
        private static Intent createDefaultErrorIntent(String errorMessage) {
            final Intent intent = createIntent();
            intent.putExtra(ERROR_EXTRA, errorMessage);
            intent.putExtra(SUCCESS_EXTRA, false);
            return intent;
        }

        /**
         * The message is resolved from resources with the given context before it goes into the
         * intent, so receivers get a ready string.
         */
        public static Intent createWrongCredentialsNotification(Context context) {
            final String errorMessage = context.getString(R.string.wrong_credentials);
            return createDefaultErrorIntent(errorMessage);
        }

        public static Intent createInternetIsOfflineNotification(Context context) {
            final String errorMessage = context.getString(R.string.inet_is_offline);
            return createDefaultErrorIntent(errorMessage);
        }

        /**
         * Success carries only SUCCESS_EXTRA true; a receiver reading ERROR_EXTRA finds nothing.
         */
        public static Intent createSuccessNotification() {
            final Intent intent = createIntent();
            intent.putExtra(SUCCESS_EXTRA, true);
            return intent;
        }
    }

    public static class Social {
        /**
         * Log-in and post results share PROVIDER_NAME_EXTRA, so receivers can tell which provider
         * answered under either action.
         */
        public static final String LOG_IN_ACTION = "com.alreto.android.ict4apps.action.LOG_IN_ACTION";
        public static final String PROVIDER_NAME_EXTRA = "com.alreto.android.ict4apps.extra.PROVIDER_NAME";
        public static final String LOG_IN_STATUS_EXTRA = "com.alreto.android.ict4apps.extra.LOGIN_STATUS";


        public static final String POST_RESULT_EXTRA = "com.alreto.android.ict4apps.extra.POST_RESULT";
        public static final String POST_ACTION = "com.alreto.android.ict4apps.action.POST_ACTION";

        public static Intent createLogInResultIntent(String providerName, boolean statusLogIn) {
            final Intent intent = new Intent(LOG_IN_ACTION);
            intent.putExtra(PROVIDER_NAME_EXTRA, providerName);
            intent.putExtra(LOG_IN_STATUS_EXTRA, statusLogIn);
            return intent;
        }

        /**
         * The post result goes under POST_RESULT_EXTRA with POST_ACTION, not under the log-in
         * keys.
         */
        public static Intent createUpdateStatusResultIntent(String providerName, boolean updateStatus) {
            final Intent intent = new Intent(POST_ACTION);
            intent.putExtra(POST_RESULT_EXTRA, updateStatus);
            intent.putExtra(PROVIDER_NAME_EXTRA, providerName);
            return intent;
        }
    }

    public static class Likes {
        public static final String ACTION = "com.alreto.android.ict4apps.action.LIKES_ACTION";
        public static final String STATUS_EXTRA = "com.alreto.android.ict4apps.action.STATUS_EXTRA";
        public static final String RESULT_EXTRA = "com.alreto.android.ict4apps.action.RESULT_EXTRA";
        public static final String LIKES_COUNT = "com.alreto.android.ict4apps.action.LIKES_COUNT_EXTRA";


        /**
         * Packs the existence status, the result status and the like count under three separate
         * keys.
         */
        public static Intent createNotification(boolean existStatus, boolean resultStatus, int likesCount) {
            final Intent intent = new Intent(ACTION);
            intent.putExtra(STATUS_EXTRA, existStatus);
            intent.putExtra(RESULT_EXTRA, resultStatus);
            intent.putExtra(LIKES_COUNT, likesCount);
            return intent;
        }
    }

    public static class BlogComments {
        public static final String GET_COMMENTS_ACTION = "com.alreto.android.ict4apps.action.GET_COMMENTS_ACTION";
        public static final String BLOG_ENTITY_EXTRA = "com.alreto.android.ict4apps.action.BLOG_ENTITY_EXTRA";
        public static final String MESSAGE_EXTRA = "com.alreto.android.ict4apps.action.MESSAGE_EXTRA";

        public static final String ADD_COMMENT_ACTION = "com.alreto.android.ict4apps.action.ADD_COMMENT_ACTION";
        public static final String COMMENT_ENTITY_EXTRA = "com.alreto.android.ict4apps.action.COMMENT_ENTITY_EXTRA";

        /**
         * The whole entity object is stored as an extra, so receivers get it back from the intent
         * rather than an id.
         */
        public static Intent createGetCommentsIntent(BlogEntity blogEntity) {
            final Intent intent = new Intent(GET_COMMENTS_ACTION);
            intent.putExtra(BLOG_ENTITY_EXTRA, blogEntity);
            return intent;
        }

        public static Intent createAddCommentIntent(CommentEntity commentEntity) {
            final Intent intent = new Intent(ADD_COMMENT_ACTION);
            intent.putExtra(COMMENT_ENTITY_EXTRA, commentEntity);
            return intent;
        }
    }
}
