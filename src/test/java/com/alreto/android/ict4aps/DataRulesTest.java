/*
 * Checks, against the shop server, how request handlers behave when the server is down or answers
 * with errors, and how ProductDBHelper's loaders choose products through the likes and
 * category-link tables. Handlers are called directly through processIntent instead of being
 * started as services, so each returned status can be compared. commentBroadcasts collects the
 * local broadcasts the comment handlers send. After each failure case, every DatabaseTables table
 * is checked to be empty through DataServiceTest.rows.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.Loader;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogAddCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.CategoriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ContactUsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetCountriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetUserRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ProductsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.UpdateProfileRequestHandler;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.vos.UserProfileEntity;
import com.alreto.android.ict4aps.vos.BlogEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shop.ShopServer;

/** Rules the data service rests on: handlers' failure statuses and error mapping, raw sub-selects. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private Application app;
    /**
     * Blog passed to the comment handlers; only its entry id, 302, is set.
     */
    private BlogEntity blog;

    @Before
    public void setUp() {
        // Each test starts from a reset server, so earlier stops or stored state do not carry
        // over.
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
        blog = new BlogEntity();
        blog.setEntryId(302);
    }

    @Test
    public void handlersThatGetNoAnswerReturnTheirStatusAndStoreNothing() {
        List<Intent> broadcasts = commentBroadcasts();
        // A token is saved before the server is stopped, so the handlers run as if signed in.
        Prefs.ACCESS_TOKEN.save("token");
        // The stand-in is stopped, so every request comes back with no body.
        ShopServer.stop();
        // finally resets the server even when an assertion fails, so the next test gets a running
        // one.
        try {
            // Handlers differ in what they return on no answer, 1 or 2, so each handler's own
            // value is pinned.
            assertEquals(1, new BlogsRequestHandler().processIntent(app, BlogsRequestHandler.getBlogsIntent(app)));
            assertEquals(2, new CategoriesRequestHandler().processIntent(app, CategoriesRequestHandler.createGetCategoriesIntent(app)));
            assertEquals(2, new ProductsRequestHandler().processIntent(app, ProductsRequestHandler.createStartIntent(app)));
            assertEquals(1, new GetCountriesRequestHandler().processIntent(app, GetCountriesRequestHandler.createStartIntent(app)));
            assertEquals(1, new GetUserRequestHandler().processIntent(app, GetUserRequestHandler.createGetUserIntent(app)));
            assertEquals(1, new ContactUsRequestHandler().processIntent(app, ContactUsRequestHandler.createStartIntent(app, "a@b.example", "Hi")));
            assertEquals(2, new BlogAddCommentHandler().processIntent(app, BlogAddCommentHandler.getAddCommentIntent(app, "Hi", blog)));
            // The comments request always broadcasts: here the entity goes out without comments.
            assertEquals(0, new BlogCommentHandler().processIntent(app, BlogCommentHandler.getCommentsIntent(app, blog)));
        } finally {
            // freshServer restarts the server stopped above.
            TestSupport.freshServer();
        }
        // LocalBroadcastManager delivers on the main looper, so it must be idled before the
        // collected list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the comments request broadcast; the failed add-comment call sent nothing.
        assertEquals(1, broadcasts.size());
        assertNull(((BlogEntity) broadcasts.get(0).getSerializableExtra("com.alreto.android.ict4apps.action.BLOG_ENTITY_EXTRA")).getMessages());
        // No started service shows that the failed categories request did not go on to request
        // products.
        assertNull("failed categories chain no products", shadowOf(app).getNextStartedService());
        for (DatabaseTables table : DatabaseTables.values()) {
            assertEquals(table.name(), 0, DataServiceTest.rows(table, "_id", null).size());
        }
    }

    @Test
    public void errorBodiesMapToErrorHelperStatuses() {
        List<Intent> broadcasts = commentBroadcasts();
        // With the token "expired", the server answers with an error body, and both profile
        // handlers turn it into status 3.
        Prefs.ACCESS_TOKEN.save("expired");
        assertEquals(3, new GetUserRequestHandler().processIntent(app, GetUserRequestHandler.createGetUserIntent(app)));
        assertEquals(3, new UpdateProfileRequestHandler().processIntent(app,
                UpdateProfileRequestHandler.createIntent(app, new UserProfileEntity())));
        // Nobody signed in: the stand-in refuses the comment; nothing is broadcast and the status stays 0.
        assertEquals(0, new BlogAddCommentHandler().processIntent(app, BlogAddCommentHandler.getAddCommentIntent(app, "Hi", blog)));
        shadowOf(Looper.getMainLooper()).idle();
        // The refused comment sent no broadcast, and nothing from the two profile calls reached
        // the comment actions.
        assertTrue(broadcasts.isEmpty());
        for (DatabaseTables table : DatabaseTables.values()) {
            assertEquals(table.name(), 0, DataServiceTest.rows(table, "_id", null).size());
        }
    }

    @Test
    public void productSubSelectsFollowLikesAndCategoryLinks() {
        ContentResolver resolver = app.getContentResolver();
        // Twelve products, ids 1 to 12, with created_date rising with the id, so newer means
        // higher id.
        for (int id = 1; id <= 12; id++) {
            resolver.insert(DatabaseTables.PRODUCTS.contentUri(), product(id, "p" + id));
        }
        // User 7 likes product 2, user 8 likes product 3; category 5 links products 1 and 3,
        // category 6 links product 2.
        link(DatabaseTables.LIKES, "user_id", 7, "entry_id", 2);
        link(DatabaseTables.LIKES, "user_id", 8, "entry_id", 3);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 5, "product_id", 1);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 5, "product_id", 3);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 6, "product_id", 2);

        // As user 7, the liked loader returns only product 2; user 8's like of 3 is left out.
        Ict4AppsApplication.getApplication().setUserId(7L);
        assertEquals(Collections.singletonList(2), ids(ProductDBHelper.createLikedProductsLoader(app)));
        // Category 5 yields 3 before 1, so these rows come back in descending order, and product 2
        // of category 6 is excluded.
        assertEquals(Arrays.asList(3, 1), ids(ProductDBHelper.createAllProductsLoader(app, 5L)));
        // Only the ten newest of the twelve come back, newest first: ids 12 down to 3, with 2 and
        // 1 dropped.
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), ids(ProductDBHelper.createLatestProductsLoader(app)));
        Ict4AppsApplication.getApplication().setUserId(0L);
        // User 0 has no likes, so the liked loader returns no rows.
        assertTrue(ids(ProductDBHelper.createLikedProductsLoader(app)).isEmpty());
    }

    /** The comment actions' local broadcasts, as they arrive. */
    private List<Intent> commentBroadcasts() {
        // Filled on the main looper as broadcasts arrive, so callers idle the looper before
        // reading it.
        List<Intent> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter(BroadcastNotificationsHelper.BlogComments.GET_COMMENTS_ACTION);
        filter.addAction(BroadcastNotificationsHelper.BlogComments.ADD_COMMENT_ACTION);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        return received;
    }

    private static ContentValues product(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("product_id", id);
        values.put("name", name);
        // created_date is 1000 times the id, so product 12 gets 12000 and is the newest.
        values.put("created_date", 1000L * id);
        return values;
    }

    /**
     * Inserts one two-column row into a link table, e.g. user_id 7 with entry_id 2 in LIKES.
     */
    private void link(DatabaseTables table, String key, int keyValue, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(key, keyValue);
        values.put(column, value);
        app.getContentResolver().insert(table.contentUri(), values);
    }

    private static List<Integer> ids(Loader<Cursor> loader) {
        List<Integer> ids = new ArrayList<>();
        // The loader is run synchronously on the test thread; the cast reaches loadInBackground,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = ((CursorLoader) loader).loadInBackground()) {
            while (cursor.moveToNext()) {
                // The column is looked up by name, so every loader tested must project product_id.
                ids.add(cursor.getInt(cursor.getColumnIndex("product_id")));
            }
        }
        return ids;
    }
}
