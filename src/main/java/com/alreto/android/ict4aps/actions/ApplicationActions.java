/*
 * Signs the user out. It clears the stored authorization flag, email and tokens, removes the
 * user's database record through UserDBHelper, resets the cached user id and stops the sync
 * service. Only then does it send a local ACTION_AUTHORIZATION_CHANGED broadcast, so listeners
 * react to state that is already cleared.
 */
package com.alreto.android.ict4aps.actions;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.db.helpers.UserDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;

public abstract class ApplicationActions {
  public static void logout(Context context) {
    Prefs.IS_USER_AUTHORIZED.save(false);
    Prefs.AUTHORIZED_USER_EMAIL.save(null);
    Prefs.ACCESS_TOKEN.save(null);
    Prefs.REFRESH_TOKEN.save(null);
    UserDBHelper.remove(context);
    final Ict4AppsApplication application = Ict4AppsApplication.getApplication();
    // 0 is the id that getCurrentUserId reports as null.
    application.setUserId(0L);

    AsyncService.stopSyncService(context);

    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
    broadcastManager.sendBroadcast(new Intent(AuthorizationReceiver.ACTION_AUTHORIZATION_CHANGED));
  }
}
