package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;

/**
 * One action of AsyncService. The service creates a handler for the action type of each intent
 * and runs it on its worker thread.
 */
public abstract class RequestHandler {

    /**
     * Runs the request the intent describes and stores or broadcasts its result. Returns 0 when
     * the request succeeded, otherwise a status or an id from ErrorHelper.
     */
    public abstract int processIntent(Context context, Intent intent);
}
