/*
 * Turns incoming push-message extras into one status-bar notification on IntentService's worker
 * thread. onHandleIntent passes non-empty extras to sendNotification, which reads the id and type,
 * checks the matching opt-in preference in Prefs and picks the detail screen. buildNotification
 * then posts the notification. Every intent ends with completeWakefulIntent so the receiver's wake
 * lock is released. Prefs.init must already have run in this process.
 */
package com.alreto.android.ict4aps.servies.intent.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.activities.ShowBlogWithoutCommentsActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.utils.gcm.NotificationType;
import com.alreto.android.ict4aps.utils.receiver.GcmBroadcastReceiver;

public class GcmIntentService extends IntentService {

    private static final String TAG = "GcmIntentService";

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_MESSAGE = "message";

    /**
     * With a fixed id, each new notification replaces the one still shown instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        // Empty extras post nothing but still release the wake lock below.
        if (!extras.isEmpty()) {

            sendNotification(extras);
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Bundle extras) {
        try {
            // Stays -1 when the message has no id, and that value is still passed to the detail
            // activity.
            int id = -1;
            if (extras.containsKey(EXTRA_ID)) {
                // A non-numeric id throws NumberFormatException, a subclass of
                // IllegalArgumentException, so it lands in the catch below and is logged as a bad
                // type.
                id = Integer.parseInt(extras.getString(EXTRA_ID));
            }

            String type = extras.getString(EXTRA_TYPE);
            NotificationType notificationType = NotificationType.getInstance(type);
            switch (notificationType) {
                case PRODUCT:
                    // Every kind is opt-in: with no saved preference, restore(false) returns false
                    // and the message is dropped silently.
                    if (Prefs.ENABLE_PRODUCTS_NOTIFICATION.restore(false)) {
                        Intent intentDetailsActivity = ShowProductActivity.createStartIntent(this, id);
                        buildNotification(intentDetailsActivity, extras, notificationType);
                    }
                    break;
                case SPECIAL_OFFER:
                    if (Prefs.ENABLE_OFFERS_NOTIFICATION.restore(false)) {
                        // Special offers open the same product screen as products, with the same
                        // id.
                        Intent intentDetailsActivity = ShowProductActivity.createStartIntent(this, id);
                        buildNotification(intentDetailsActivity, extras, notificationType);
                    }
                    break;
                case BLOG:
                    if (Prefs.ENABLE_BLOGS_NOTIFICATION.restore(false)) {
                        Intent intentDetailsActivity = ShowBlogWithoutCommentsActivity.createStartIntent(this, id);
                        buildNotification(intentDetailsActivity, extras, notificationType);
                    }
                    break;
            }

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Bad notification type - " + e.getMessage());
        }

    }

    private void buildNotification(Intent intentDetailsActivity, Bundle extras, NotificationType notificationType) {

        String message = extras.getString(EXTRA_MESSAGE);

        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any pending intent that matches by Intent
        // equality (extras excluded) and overwrites its extras, so tapping opens the latest
        // message's target.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intentDetailsActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(
                this)
                .setSmallIcon(notificationType.resIcon)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message))
                .setSound(soundUri).setLights(Color.WHITE, 500, 500)
                .setContentText(message);

        mBuilder.setContentIntent(contentIntent);
        Notification notification = mBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
}
