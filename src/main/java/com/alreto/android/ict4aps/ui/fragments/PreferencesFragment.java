/*
 * Builds the settings screen from main_preferences and keeps the sign-in entry matched to the
 * authorization state. onCreate registers for shared-preference changes and for authorization
 * broadcasts, and onDestroy removes both. Each authorization change re-runs
 * setupUserAuthorizationSettings, which switches the entry's title, summary and click handler
 * between logout and sign-in. Changes to the three notification switches are copied into the
 * matching Prefs constant.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.actions.ApplicationActions;
import com.alreto.android.ict4aps.actions.AuthorizationReceiver;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.activities.LoginActivity;
import com.alreto.android.ict4aps.ui.dialogs.Dialogs;

public class PreferencesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, AuthorizationReceiver.AuthorizationListener {

    private PreferenceScreen mPreferenceScreen;

    /**
     * Built with this fragment as its AuthorizationListener. It is registered with the filter from
     * AuthorizationReceiver.takeIntentFilter() in onCreate and unregistered in onDestroy.
     */
    private AuthorizationReceiver mAuthorizationReceiver = new AuthorizationReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.main_preferences);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Registered on the base context, and onDestroy unregisters it on the same context.
        LocalBroadcastManager.getInstance(getActivity().getBaseContext()).registerReceiver(mAuthorizationReceiver, AuthorizationReceiver.takeIntentFilter());
        mPreferenceScreen = (PreferenceScreen) findPreference("preference_screen");
        setupUserAuthorizationSettings();
        setupPushNotificationSettings();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity().getBaseContext()).unregisterReceiver(mAuthorizationReceiver);
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The upper-cased key must name a Prefs constant; for example,
        // "enable_offers_notification" becomes ENABLE_OFFERS_NOTIFICATION. If no constant has that
        // name, valueOf throws IllegalArgumentException.
        Prefs prefs = Prefs.valueOf(key.toUpperCase());
        switch (prefs) {
            case ENABLE_PRODUCTS_NOTIFICATION:
            case ENABLE_OFFERS_NOTIFICATION:
            case ENABLE_BLOGS_NOTIFICATION:
                // The three notification keys fall through to one save of the new boolean, which
                // is false when the key is absent. Every other key is ignored.
                prefs.save(sharedPreferences.getBoolean(key, false));
        }
    }

    private Preference.OnPreferenceClickListener logoutListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Logout runs only inside the dialog's button listener; the preference click itself
            // only builds the dialog. Returning true marks the click as handled.
            Dialogs.createLogoutDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ApplicationActions.logout(getActivity());
                }
            });
            return true;
        }
    };

    private Preference.OnPreferenceClickListener loginListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only starts the login screen; the entry updates later through
            // onAuthorizationChanged.
            startActivity(LoginActivity.createStartIntent(getActivity()));
            return true;
        }
    };

    private void setupUserAuthorizationSettings() {
        Preference preference = findPreference("is_user_authorized");
        // Authorized users get a logout entry whose summary is their stored email; everyone else
        // gets sign-in. The click listener is replaced on each call so it always matches the title
        // shown.
        if (Prefs.IS_USER_AUTHORIZED.restore(false)) {
            preference.setTitle(R.string.logout);
            preference.setSummary(Prefs.AUTHORIZED_USER_EMAIL.restore(""));
            preference.setOnPreferenceClickListener(logoutListener);
        } else {
            preference.setTitle(R.string.sign_in);
            preference.setSummary(R.string.sing_in_to_use);
            preference.setOnPreferenceClickListener(loginListener);
        }
    }

    private void setupPushNotificationSettings() {
        PreferenceCategory category = (PreferenceCategory) findPreference("push_category");
    }

    @Override
    public void onAuthorizationChanged() {
        // Rebuilds the entry so a login or logout made elsewhere shows while this screen is open.
        setupUserAuthorizationSettings();
    }
}
