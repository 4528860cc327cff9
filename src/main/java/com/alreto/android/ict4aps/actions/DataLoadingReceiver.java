/*
 * Relays the end of a data load to one listener, passing along the item count carried in
 * EXTRA_TOTAL. takeIntentFilter builds the filter to register with, and onReceive unpacks the
 * count and calls onFinish.
 */
package com.alreto.android.ict4aps.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public class DataLoadingReceiver extends BroadcastReceiver {
    public static final String ACTION_DATA_LOADING_IS_FINISHED = "com.ict4apps.action.DATA_LOADING_IS_FINISHED";
    public static final String EXTRA_TOTAL ="com.ict4apps.action.EXTRA_TOTAL";
    private final DataLoadingListener mDataLoadingListener;

    public DataLoadingReceiver(@NonNull DataLoadingListener dataLoadingListener) {
        mDataLoadingListener = dataLoadingListener;
    }

    public static IntentFilter takeIntentFilter() {
        return new IntentFilter(ACTION_DATA_LOADING_IS_FINISHED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without EXTRA_TOTAL yields 0, so a listener can't tell an empty load from a
        // sender that left out the count.
        int total = intent.getIntExtra(EXTRA_TOTAL, 0);
        mDataLoadingListener.onFinish(total);
    }

    public interface DataLoadingListener {
        void onFinish(int total);
    }
}
