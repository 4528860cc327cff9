package com.alreto.android.ict4aps.utils;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

/**
 * An AsyncQueryHandler that hands each finished query to a listener, on the thread that created
 * the handler.
 */
public class NotifyingAsyncQueryHandler extends AsyncQueryHandler {

    private final AsyncQueryListener mListener;

    public interface AsyncQueryListener {
        void onQueryComplete(int token, Object cookie, Cursor cursor);
    }

    public NotifyingAsyncQueryHandler(Context context, AsyncQueryListener listener) {
        super(context.getContentResolver());
        mListener = listener;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        mListener.onQueryComplete(token, cookie, cursor);
    }
}
