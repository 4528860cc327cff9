/*
 * Full-screen splash that asks GcmRequestHelper for a GCM key, seeds the first-run preferences,
 * then starts the main screen after SPLASH_TIME milliseconds. The delayed start and its
 * cancellation in onDestroy share mHandler.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.helper.GcmRequestHelper;

public class SplashActivity extends BaseActivityWithoutNavigation {
    /**
     * Delay in milliseconds before the main screen opens.
     */
    public static final int SPLASH_TIME = 3000;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        GcmRequestHelper.requestGetGcmKey(this);

        // restore(true) yields true while the flag has never been saved, so this block runs on the
        // first launch only and turns on all three notification kinds.
        if (Prefs.IS_FIRST_RUN_APPLICATION.restore(true)) {
            Prefs.IS_FIRST_RUN_APPLICATION.save(false);
            Prefs.ENABLE_PRODUCTS_NOTIFICATION.save(true);
            Prefs.ENABLE_OFFERS_NOTIFICATION.save(true);
            Prefs.ENABLE_BLOGS_NOTIFICATION.save(true);
        }

        // Opens the main screen after 3000 ms and finishes the splash so Back does not return to
        // it. Leaving the splash earlier (Back, rotation) drops the pending start in onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(MainActivity.createStartIntent(SplashActivity.this));
                finish();
            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
