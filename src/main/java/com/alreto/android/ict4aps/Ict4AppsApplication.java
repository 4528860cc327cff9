/*
 * Process-wide application object that starts crash reporting and the preference store when the
 * process is created, and exposes itself through a static accessor. It keeps the signed-in user's
 * id and name in memory on top of Prefs. Getters read Prefs lazily on first use, and setters write
 * to both the field and Prefs. Prefs.init runs in onCreate before any user getter or setter can
 * work, and getApplication returns null until onCreate has run.
 */
package com.alreto.android.ict4aps;

import android.app.Application;

import com.alreto.android.ict4aps.preferences.Prefs;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import io.fabric.sdk.android.Fabric;

public class Ict4AppsApplication extends Application {
    private static Ict4AppsApplication application;
    private GoogleCloudMessaging googleCloudMessaging;
    public static boolean showTitle = true;
    protected static boolean enableSocialNetworks = true;

    // to cache authorization data
    private Long userId;
    private String userName;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        Prefs.init(this);

        googleCloudMessaging = GoogleCloudMessaging.getInstance(this);
        application = this;
    }

    public String getUserName() {
        // A null name is looked up in Prefs again on every call, because null is also the restore
        // default.
        if (userName == null) {
            userName = Prefs.USER_NAME.restore(null);
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        Prefs.USER_NAME.save(this.userName);
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
        Prefs.USER_ID.save(this.userId);
    }

    public Long getCurrentUserId() {
        if (userId == null) {
            // The default of 0 stands for "nothing stored", and the return below maps 0 to null,
            // so a saved 0 and an empty store look the same to callers.
            userId = Prefs.USER_ID.restore(0L);
        }
        return (userId == 0) ? null : userId;
    }

    public static Ict4AppsApplication getApplication() {
        return application;
    }

    public static boolean areSocialNetworksEnabled() {
        return enableSocialNetworks;
    }

    public GoogleCloudMessaging getGoogleCloudMessaging() {
        return googleCloudMessaging;
    }

    /**
     * Synchronized so two threads can't both see a null tracker and build two; the tracker is
     * built once from the R.xml.app_tracker configuration.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            tracker = analytics.newTracker(R.xml.app_tracker);
        }
        return tracker;
    }
}
