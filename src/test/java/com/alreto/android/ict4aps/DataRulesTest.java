package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogAddCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogCommentHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.BlogsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.CategoriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ContactUsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetCountriesRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetLikedProductsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetRegionsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.GetUserRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ProductsRequestHandler;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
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

/** Rules the data service rests on: handlers' failure statuses, error mapping, the provider, raw sub-selects. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private Application app;
    private BlogEntity blog;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
        blog = new BlogEntity();
        blog.setEntryId(302);
    }

    @Test
    public void handlersThatGetNoAnswerReturnTheirStatusAndStoreNothing() {
        Prefs.ACCESS_TOKEN.save("token");
        // The stand-in is stopped, so every request comes back with no body.
        ShopServer.stop();
        try {
            assertEquals(1, new BlogsRequestHandler().processIntent(app, BlogsRequestHandler.getBlogsIntent(app)));
            assertEquals(2, new CategoriesRequestHandler().processIntent(app, CategoriesRequestHandler.createGetCategoriesIntent(app)));
            assertEquals(2, new ProductsRequestHandler().processIntent(app, ProductsRequestHandler.createStartIntent(app)));
            assertEquals(2, new GetLikedProductsRequestHandler().processIntent(app, GetLikedProductsRequestHandler.createStartIntent(app)));
            assertEquals(1, new GetCountriesRequestHandler().processIntent(app, GetCountriesRequestHandler.createStartIntent(app)));
            assertEquals(1, new GetRegionsRequestHandler().processIntent(app, GetRegionsRequestHandler.createStartIntent(app)));
            assertEquals(1, new GetUserRequestHandler().processIntent(app, GetUserRequestHandler.createGetUserIntent(app)));
            assertEquals(1, new ContactUsRequestHandler().processIntent(app, ContactUsRequestHandler.createStartIntent(app, "a@b.example", "Hi")));
            assertEquals(2, new BlogAddCommentHandler().processIntent(app, BlogAddCommentHandler.getAddCommentIntent(app, "Hi", blog)));
            // The comments request always broadcasts: here the entity goes out without comments.
            assertEquals(0, new BlogCommentHandler().processIntent(app, BlogCommentHandler.getCommentsIntent(app, blog)));
        } finally {
            TestSupport.freshServer();
        }
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertNull(((BlogEntity) broadcasts.get(0).getSerializableExtra("com.alreto.android.ict4apps.action.BLOG_ENTITY_EXTRA")).getMessages());
        assertNull("failed categories chain no products", shadowOf(app).getNextStartedService());
        for (DatabaseTables table : DatabaseTables.values()) {
            assertEquals(table.name(), 0, DataServiceTest.rows(table, "_id", null).size());
        }
    }

    @Test
    public void errorBodiesMapToErrorHelperStatuses() {
        Prefs.ACCESS_TOKEN.save("expired");
        assertEquals(3, new GetLikedProductsRequestHandler().processIntent(app, GetLikedProductsRequestHandler.createStartIntent(app)));
        assertEquals(3, new GetUserRequestHandler().processIntent(app, GetUserRequestHandler.createGetUserIntent(app)));
        // Nobody signed in: the stand-in refuses the comment; nothing is broadcast and the status stays 0.
        assertEquals(0, new BlogAddCommentHandler().processIntent(app, BlogAddCommentHandler.getAddCommentIntent(app, "Hi", blog)));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        for (DatabaseTables table : DatabaseTables.values()) {
            assertEquals(table.name(), 0, DataServiceTest.rows(table, "_id", null).size());
        }

        assertEquals(1, ErrorHelper.getErrorId(null));
        assertEquals(1, ErrorHelper.getErrorId(JsonParser.parseJson("{\"error_description\":\"x\"}", BaseError.class)));
        for (String code : new String[]{"invalid_grant", "invalid_token", "access_denied"}) {
            assertEquals(code, 3, ErrorHelper.getErrorId(JsonParser.parseJson("{\"error\":\"" + code + "\"}", BaseError.class)));
        }
        assertEquals(4, ErrorHelper.getErrorId(JsonParser.parseJson("{\"error\":\"not_found\"}", BaseError.class)));
    }

    @Test
    public void providerReplacesOnItsKeysAndEveryWriteNotifiesOpenCursors() {
        ContentResolver resolver = app.getContentResolver();
        Uri products = DatabaseTables.PRODUCTS.contentUri();
        Cursor watched = resolver.query(products, null, null, null, null);
        final boolean[] changed = new boolean[1];
        watched.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed[0] = true;
            }
        });

        Uri first = resolver.insert(products, product(1, "a"));
        Uri second = resolver.insert(products, product(1, "b"));
        assertNotEquals(ContentUris.parseId(first), ContentUris.parseId(second));
        assertEquals(Collections.singletonList("b"), DataServiceTest.rows(DatabaseTables.PRODUCTS, "name", null));
        assertEquals(2, resolver.bulkInsert(products, new ContentValues[]{product(2, "c"), product(3, "d")}));
        ContentValues renamed = new ContentValues();
        renamed.put("name", "e");
        assertEquals(2, resolver.update(products, renamed, "product_id>?", new String[]{"1"}));
        assertEquals(1, resolver.delete(products, "product_id=?", new String[]{"3"}));
        assertEquals(0, resolver.delete(products, "product_id=?", new String[]{"3"}));
        assertEquals(Arrays.asList("b", "e"), DataServiceTest.rows(DatabaseTables.PRODUCTS, "name", null));

        changed[0] = false;
        ContentValues like = new ContentValues();
        like.put("user_id", 7);
        like.put("entry_id", 2);
        resolver.insert(DatabaseTables.LIKES.contentUri(), like);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a write to another table refreshes the products cursor", changed[0]);
        watched.close();
        try {
            resolver.query(Uri.parse("content://" + DatabaseTables.AUTHORITY + "/orders"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // unknown table
        }
    }

    @Test
    public void productSubSelectsFollowLikesAndCategoryLinks() {
        ContentResolver resolver = app.getContentResolver();
        for (int id = 1; id <= 12; id++) {
            resolver.insert(DatabaseTables.PRODUCTS.contentUri(), product(id, "p" + id));
        }
        link(DatabaseTables.LIKES, "user_id", 7, "entry_id", 2);
        link(DatabaseTables.LIKES, "user_id", 8, "entry_id", 3);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 5, "product_id", 1);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 5, "product_id", 3);
        link(DatabaseTables.PRODUCT_CATEGORIES, "category_id", 6, "product_id", 2);

        Ict4AppsApplication.getApplication().setUserId(7L);
        assertEquals(Collections.singletonList(2), ids(ProductDBHelper.createLikedProductsLoader(app)));
        assertEquals(Arrays.asList(3, 1), ids(ProductDBHelper.createAllProductsLoader(app, 5L)));
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3), ids(ProductDBHelper.createLatestProductsLoader(app)));
        Ict4AppsApplication.getApplication().setUserId(0L);
        assertTrue(ids(ProductDBHelper.createLikedProductsLoader(app)).isEmpty());
    }

    private static ContentValues product(int id, String name) {
        ContentValues values = new ContentValues();
        values.put("product_id", id);
        values.put("name", name);
        values.put("created_date", 1000L * id);
        return values;
    }

    private void link(DatabaseTables table, String key, int keyValue, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(key, keyValue);
        values.put(column, value);
        app.getContentResolver().insert(table.contentUri(), values);
    }

    private static List<Integer> ids(Loader<Cursor> loader) {
        List<Integer> ids = new ArrayList<>();
        try (Cursor cursor = ((CursorLoader) loader).loadInBackground()) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(cursor.getColumnIndex("product_id")));
            }
        }
        return ids;
    }
}
