/*
 * Starts a GCM key request through the service only when no registration id is stored yet.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.handlers.GetGcmKeyHandler;
import com.alreto.android.ict4aps.utils.gcm.GoogleCloudMessagingUtils;

public class GcmRequestHelper {

    public static void requestGetGcmKey(Context context) {
        String regID = GoogleCloudMessagingUtils.getRegistrationId(context);
        // TextUtils.isEmpty is true for both null and "", and a non-empty stored id means no
        // request is started.
        if (TextUtils.isEmpty(regID)) {
            context.startService(GetGcmKeyHandler.createStartIntent(context));
        }
    }

}
