package com.alreto.android.ict4aps.utils.task.listener;

/**
 * Receives the outcome of an AbstractTask on the main thread: its result, or the error it threw.
 */
public interface OnTaskCompletedListener<R> {

    void onTaskCompleted(R result);

    void onTaskFailed(Exception error);
}
