/*
 * Robolectric tests of push handling. Launching the splash screen must hand the GCM registration
 * id to the shop server exactly once. A broadcast shaped like a GCM message must become a
 * notification whose tap opens the matching product or blog screen, gated by the notification
 * switches in Prefs. deliver() is the shared path: it clears posted notifications, broadcasts the
 * message, drains the main looper and any started services, then reads back the first
 * notification.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.activities.ShowBlogWithoutCommentsActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.ui.activities.SplashActivity;
import com.alreto.android.ict4aps.utils.gcm.GoogleCloudMessagingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application; its shadow records started services, and the notification
     * manager's shadow lists what was posted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /** Job 1 (GCM part) and 15: the id reaches the shop once; a message opens the product. */
    @Test
    public void splashSendsTheIdOnceAndAMessageBecomesANotification() {
        // The first launch must start a service that sends the id; runStartedServices() runs it
        // synchronously so the server has the registration before the next line reads it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.runStartedServices();
        List<String> sent = ShopServer.gcmRegistrations();
        assertEquals(1, sent.size());
        assertEquals(GoogleCloudMessagingUtils.getRegistrationId(app), sent.get(0));
        // A second launch must start no service at all, because the id already reached the shop.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());

        Intent open = deliver("product", "106");
        assertEquals(ShowProductActivity.class.getName(), open.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of passing silently.
        assertEquals(106, open.getIntExtra(ShowProductActivity.EXTRA_PRODUCT_ID, -1));
    }

    @Test
    public void onlySwitchedOnKnownTypesWithNumericIdsNotify() {
        // Products are switched off, so a valid product message must post nothing.
        Prefs.ENABLE_PRODUCTS_NOTIFICATION.save(false);
        Prefs.ENABLE_OFFERS_NOTIFICATION.save(true);
        Prefs.ENABLE_BLOGS_NOTIFICATION.save(true);
        assertNull(deliver("product", "106"));
        // special_offer is governed by the offers switch but still opens the product screen with
        // an int id.
        assertEquals(102, deliver("special_offer", "102").getIntExtra(ShowProductActivity.EXTRA_PRODUCT_ID, -1));
        // The upper-case type is still accepted, and the blog id travels as a long extra rather
        // than an int.
        Intent blog = deliver("BLOG", "302");
        assertEquals(ShowBlogWithoutCommentsActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(302L, blog.getLongExtra(ShowBlogWithoutCommentsActivity.EXTRA_CURRENT_BLOG_ID, -1));
        Prefs.ENABLE_BLOGS_NOTIFICATION.save(false);
        assertNull(deliver("blog", "302"));

        // Products are back on, so the nulls below come from the unknown types (coupon, category)
        // and the non-numeric id; the last line shows the same product message now notifies.
        Prefs.ENABLE_PRODUCTS_NOTIFICATION.save(true);
        assertNull(deliver("coupon", "106"));
        assertNull(deliver("category", "1"));
        assertNull(deliver("product", "abc"));
        assertTrue(deliver("product", "106") != null);
    }

    /** Sends a message as the GCM client does; returns the posted notification's content intent, or null. */
    private Intent deliver(String type, String id) {
        // Clears earlier notifications; otherwise posted.get(0) could be one left over from a
        // previous call.
        notifications.cancelAll();
        // Action, category and package address the app's receiver the way a GCM delivery would;
        // the type, id and message extras carry the push.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("id", id).putExtra("message", "News " + id);
        app.sendBroadcast(message);
        // Dispatches the broadcast on the main looper; the receiver may hand work to a service,
        // which the next line runs.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.runStartedServices();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        if (posted.isEmpty()) {
            return null;
        }
        // The notification text must be the message extra, for example "News 106".
        assertEquals("News " + id, shadowOf(posted.get(0)).getContentText().toString());
        // The intent wrapped by the notification's PendingIntent, which is what a tap would
        // launch.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }
}
