package com.alreto.android.ict4aps.utils.io.response;

/**
 * Error reply to an added comment; it has the shape of every other error reply.
 */
public class AddCommentError extends BaseError {
}
