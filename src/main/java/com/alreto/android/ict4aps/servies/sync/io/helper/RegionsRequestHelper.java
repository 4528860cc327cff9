/*
 * Starts the service with the regions request intent from GetRegionsRequestHandler.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.GetRegionsRequestHandler;

public class RegionsRequestHelper {

    public static void requestGetRegions(Context context) {
        context.startService(GetRegionsRequestHandler.createStartIntent(context));
    }

}
