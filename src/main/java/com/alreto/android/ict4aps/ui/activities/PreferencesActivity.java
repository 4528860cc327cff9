package com.alreto.android.ict4aps.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.ui.fragments.PreferencesFragment;

/**
 * Hosts the settings screen. PreferencesFragment is a framework PreferenceFragment, so it goes
 * through getFragmentManager(), not the support manager.
 */
public class PreferencesActivity extends BaseActivityWithoutNavigation {

    public static Intent createIntent(Context context) {
        return new Intent(context, PreferencesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new PreferencesFragment())
                    .commit();
        }
    }
}
