/*
 * Wraps AsyncTask so that subclasses implement only inBackground() and read their input through
 * getParam(). doInBackground stores the first parameter and catches any exception into mError.
 * onPostExecute runs on the main thread, dismisses the dialog, and then reports either the error
 * or the result to the listener.
 */
package com.alreto.android.ict4aps.utils.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alreto.android.ict4aps.utils.task.listener.OnTaskCompletedListener;

/**
 * Runs inBackground() with the one parameter given to execute(), showing the progress dialog
 * meanwhile. The listener then gets the result, or the exception inBackground() threw.
 */
public abstract class AbstractTask<P, R> extends AsyncTask<P, Void, R> {

    /**
     * The progress dialog's context.
     */
    protected Context context;

    private final OnTaskCompletedListener<R> mListener;
    private final ProgressDialog mProgressDialog;
    private P mParam;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes that write
     * visible to the main thread.
     */
    private Exception mError;

    public AbstractTask(OnTaskCompletedListener<R> listener, ProgressDialog progressDialog) {
        mListener = listener;
        mProgressDialog = progressDialog;
        context = progressDialog.getContext();
    }

    public abstract R inBackground() throws Exception;

    protected P getParam() {
        return mParam;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();
    }

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        try {
            // If execute() is called with no argument, this throws, and the listener gets that
            // ArrayIndexOutOfBoundsException through onTaskFailed.
            mParam = params[0];
            return inBackground();
        } catch (Exception e) {
            mError = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(R result) {
        mProgressDialog.dismiss();
        if (mError != null) {
            mListener.onTaskFailed(mError);
        } else {
            mListener.onTaskCompleted(result);
        }
    }
}
