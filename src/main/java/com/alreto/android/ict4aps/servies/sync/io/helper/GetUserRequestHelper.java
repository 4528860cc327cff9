/*
 * Starts the service with the intent GetUserRequestHandler builds to load the current user.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.content.Intent;

import com.alreto.android.ict4aps.servies.sync.io.handlers.GetUserRequestHandler;

public class GetUserRequestHelper {

    public static void requestGetUser(Context context) {
        Intent intent = GetUserRequestHandler.createGetUserIntent(context);
        context.startService(intent);
    }

}
