/*
 * Base activity whose replaceFragment swaps the fragment shown in R.id.content_frame.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.alreto.android.ict4aps.R;

public abstract class BaseActivity extends AppCompatActivity {

    public void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment);
        // With backStack true the replace is added to the back stack without a name, so Back
        // restores the previous fragment.
        if (backStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

}
