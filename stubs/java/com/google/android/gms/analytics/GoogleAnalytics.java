// Stand-in for Google Play services Analytics (GoogleAnalytics): hands out trackers that record
// hits in memory; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /** Nothing is reported automatically here. */
    public void enableAutoActivityReports(Application application) {
    }

    /** The tracker configuration resource is not read; the tracker only records hits. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
