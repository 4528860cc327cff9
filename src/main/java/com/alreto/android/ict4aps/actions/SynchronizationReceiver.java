/*
 * Tells one listener that synchronization has finished whenever an
 * ACTION_SYNCHRONIZATION_IS_FINISHED broadcast arrives. The intent carries no data that is read.
 * takeIntentFilter supplies the filter to register the receiver with.
 */
package com.alreto.android.ict4aps.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public class SynchronizationReceiver extends BroadcastReceiver {
    public static final String ACTION_SYNCHRONIZATION_IS_FINISHED = "com.ict4apps.action.SYNCHRONIZATION_IS_FINISHED";
    private final SynchronizationListener mSyncListener;

    public static IntentFilter takeIntentFilter() {
        return new IntentFilter(ACTION_SYNCHRONIZATION_IS_FINISHED);
    }

    public SynchronizationReceiver(@NonNull SynchronizationListener synchronizationListener) {
        mSyncListener = synchronizationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mSyncListener.synchronizationIsFinished();
    }

    public interface SynchronizationListener {
        void synchronizationIsFinished();
    }
}
