/*
 * Forwards each ACTION_AUTHORIZATION_CHANGED broadcast, such as the one sent on logout, to the
 * single listener given at construction. takeIntentFilter builds the matching filter to register
 * with. onReceive ignores the intent's contents and only calls onAuthorizationChanged.
 */
package com.alreto.android.ict4aps.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public class AuthorizationReceiver extends BroadcastReceiver {
  public static final String ACTION_AUTHORIZATION_CHANGED = "com.ict4apps.action.AUTHORIZATION_CHANGED";
  private AuthorizationListener mAuthorizationListener;

  public static IntentFilter takeIntentFilter() {
    return new IntentFilter(ACTION_AUTHORIZATION_CHANGED);
  }

  public AuthorizationReceiver(@NonNull AuthorizationListener authorizationListener) {
    mAuthorizationListener = authorizationListener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    mAuthorizationListener.onAuthorizationChanged();
  }

  public interface AuthorizationListener {
    void onAuthorizationChanged();
  }
}
