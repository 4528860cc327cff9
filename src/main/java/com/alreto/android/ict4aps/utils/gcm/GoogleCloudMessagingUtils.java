package com.alreto.android.ict4aps.utils.gcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.utils.Constants;
import com.alreto.android.ict4aps.utils.SharedPreferencesUtils;
import com.alreto.android.ict4aps.utils.Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Helper class for operations with google cloud messaging
 */
public class GoogleCloudMessagingUtils {

    private static final String TAG = GoogleCloudMessagingUtils.class.getName();

    private GoogleCloudMessagingUtils() {
    }

    /**
     * Registers the app with GCM.
     *
     * @return registration id, or null if it cannot be obtained.
     */
    public static String register()  {
        GoogleCloudMessaging gcm = Ict4AppsApplication.getApplication().getGoogleCloudMessaging();
        String senderId = "YOUR_GCM_SENDER_ID";
        String regid = null;
        try {
            // GoogleCloudMessaging.register blocks on network I/O, so this must run off the main
            // thread.
            regid = gcm.register(senderId);
        } catch (IOException e) {
            Log.e(TAG, "Cannot obtain registration id", e);
        }
        return regid;
    }

    /**
     * Get registration id for app from shared prefs. Registration id will be returned empty if it isn't found or
     * version of app was changed.
     *
     * @param context Context.
     * @return registration id.
     */
    public static String getRegistrationId(Context context) {
        // TextUtils.isEmpty covers both a missing (null) and an empty value, and both are
        // normalized to "".
        String registrationId = SharedPreferencesUtils.restore(context, Constants.PreferencesKey.GCM_KEY_PREF_KEY);

        if (TextUtils.isEmpty(registrationId)) {
            registrationId = "";
            Log.i(TAG, "Registration id for GCM not found");

        } else {

            // An id saved under a different version code is treated as absent. This forces a new
            // registration after an app update.
            int persistedVersion = SharedPreferencesUtils.restoreInt(context, Constants.PreferencesKey.APP_VERSION_PREF_KEY);
            int currentVersion = Utils.Application.getAppVersionCode(context);

            if (persistedVersion != currentVersion) {
                registrationId = "";
                Log.i(TAG, "App version changed");
            }

        }
        return registrationId;
    }

    /**
     * Saves in shared prefs  registration id and version code for app.
     *
     * @param context  Application's context.
     * @param regid  registration id.
     */
    public static void storeRegistrationId(Context context, String regid) {
        // The version and the id are saved under the same keys that getRegistrationId reads.
        int appVersion = Utils.Application.getAppVersionCode(context);
        SharedPreferencesUtils.saveInt(context,Constants.PreferencesKey.APP_VERSION_PREF_KEY,appVersion);
        SharedPreferencesUtils.save(context,Constants.PreferencesKey.GCM_KEY_PREF_KEY,regid);
    }
}
