/*
 * Runs the data service's request helpers against the shop server and reads back, through the
 * content provider, what each stores. Helpers only queue service intents;
 * TestSupport.runStartedServices then runs what is queued, so each test calls helpers, runs the
 * services and compares columns with rows. signIn runs the login action and throws away the sync
 * services it queues. rows and signIn are static so other tests use them too.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.alreto.android.ict4aps.actions.ApplicationActions;
import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.helpers.ImageDBHelper;
import com.alreto.android.ict4aps.servies.GetImageIdService;
import com.alreto.android.ict4aps.servies.sync.io.handlers.LoginRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.UpdateProfileRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.helper.BlogsRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.CategoriesRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.CountriesRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.GetUserRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.ProductsRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.RegionsRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.RegisterRequestHelper;
import com.alreto.android.ict4aps.ui.activities.ContactUsActivity;
import com.alreto.android.ict4aps.utils.task.listener.OnTaskCompletedListener;
import com.alreto.android.ict4aps.vos.UserProfileEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shop.ShopServer;

/** The data service's actions against the shop stand-in (jobs 17 and 18): what each stores. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** One column of a table's rows, sorted by that column. */
    static List<String> rows(DatabaseTables table, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Only the one column is projected and it is also the sort order; its stored type decides
        // that order, so integer ids sort as numbers, 3 before 11 before 121. No arguments are
        // passed as null.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table.contentUri(),
                new String[]{column}, selection, args.length == 0 ? null : args, column)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** Signs in through the login action; the sync it queues is left unrun. */
    static void signIn(String email, String password) {
        TestSupport.runService(LoginRequestHandler.createRegisterIntent(RuntimeEnvironment.getApplication(), email, password));
        // Each queued service is popped and discarded, so a test's later runStartedServices runs
        // only what that test queues.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // dropped
        }
    }

    @Test
    public void blogsAreCountedThenStored() {
        BlogsRequestHelper.requestGetBlogs(app);
        TestSupport.runStartedServices();
        assertEquals(Arrays.asList("301", "302", "303", "304"), rows(DatabaseTables.BLOGS, "blog_entry_id", null));
        assertEquals(Collections.singletonList("Coffee tasting evening"),
                rows(DatabaseTables.BLOGS, "blog_title", "blog_entry_id=?", "302"));
    }

    @Test
    public void categoriesAreStoredThenProductsReplaceTheCatalogue() {
        // A product not on the server, id 999, is stored first; its absence after the sync shows
        // the products request replaced the catalogue.
        ContentValues stale = new ContentValues();
        stale.put("product_id", 999);
        stale.put("local_modify_time", 1L);
        app.getContentResolver().insert(DatabaseTables.PRODUCTS.contentUri(), stale);

        CategoriesRequestHelper.requestGetCategories(app);
        TestSupport.runStartedServices();

        assertEquals(Arrays.asList("1", "2", "3", "11", "12", "21", "22", "121"),
                rows(DatabaseTables.CATEGORIES, "category_id", null));
        assertEquals(Collections.singletonList("12"), rows(DatabaseTables.CATEGORIES, "parent_category_id", "category_id=121"));
        assertEquals(Collections.singletonList("/images/categories/food.png"), rows(DatabaseTables.IMAGES, "image_url", "parent_id=1"));
        List<String> products = rows(DatabaseTables.PRODUCTS, "product_id", null);
        // Fourteen rows from 101 to 114; 999 is gone.
        assertEquals(14, products.size());
        assertEquals("101", products.get(0));
        assertEquals("114", products.get(13));
        assertEquals(3, rows(DatabaseTables.IMAGES, "image_url", "parent_id=104").size());
        assertEquals(Collections.singletonList("30"), rows(DatabaseTables.PRODUCTS, "likes_count", "product_id=102"));
        // Product 108 links to two categories and category 11 to three products, so links go both
        // ways through PRODUCT_CATEGORIES.
        assertEquals(Arrays.asList("1", "3"), rows(DatabaseTables.PRODUCT_CATEGORIES, "category_id", "product_id=108"));
        assertEquals(Arrays.asList("101", "102", "103"), rows(DatabaseTables.PRODUCT_CATEGORIES, "product_id", "category_id=11"));
    }

    @Test
    public void likedProductsOfTheSignedInUserAreStored() {
        // The sign-in makes the liked products those of user 1001.
        signIn("anna@shop.example", "anna123");
        ProductsRequestHelper.requestGetLikedProducts(app);
        TestSupport.runStartedServices();
        // a second sync keeps one row a like
        ProductsRequestHelper.requestGetLikedProducts(app);
        TestSupport.runStartedServices();
        // After two syncs each like is still one row, not two.
        assertEquals(Arrays.asList("102", "112"), rows(DatabaseTables.LIKES, "entry_id", "user_id=1001"));
        // Only the liked products end up in PRODUCTS.
        assertEquals(Arrays.asList("102", "112"), rows(DatabaseTables.PRODUCTS, "product_id", null));
    }

    @Test
    public void countriesAndRegionsAreStored() {
        CountriesRequestHelper.requestGetCountries(app);
        RegionsRequestHelper.requestGetRegions(app);
        // Both helpers queue their services first; one run then stores countries and regions
        // together.
        TestSupport.runStartedServices();
        assertEquals(Arrays.asList("Germany", "Ireland", "Portugal", "Spain", "United Kingdom"),
                rows(DatabaseTables.COUNTRY, "country_name", null));
        assertEquals(Arrays.asList("Faro", "Lisboa", "Porto"), rows(DatabaseTables.REGIONS, "name", "country_id=1"));
        assertEquals(7, rows(DatabaseTables.REGIONS, "region_id", null).size());
    }

    @Test
    public void profileIsStoredAndAnUpdateIsKeptByTheServer() {
        signIn("ben@shop.example", "ben123");
        GetUserRequestHelper.requestGetUser(app);
        TestSupport.runStartedServices();
        assertEquals(Collections.singletonList("Porto"), rows(DatabaseTables.USER_PROFILE, "city", "user_id=1002"));

        UserProfileEntity profile;
        // The stored profile is read back into an entity, so the update below sends every other
        // field as stored.
        try (Cursor cursor = app.getContentResolver().query(DatabaseTables.USER_PROFILE.contentUri(), null, null, null, null)) {
            cursor.moveToFirst();
            profile = UserProfileEntity.parseFromCursor(cursor);
        }
        assertEquals("ben", profile.screenName);
        profile.city = "Faro";
        profile.firstName = "Benny";
        // The update is queued before the fresh fetch, so the profile read back shows what the
        // server kept.
        app.startService(UpdateProfileRequestHandler.createIntent(app, profile));
        GetUserRequestHelper.requestGetUser(app);
        TestSupport.runStartedServices();
        assertEquals(Collections.singletonList("Faro"), rows(DatabaseTables.USER_PROFILE, "city", "user_id=1002"));
        assertEquals(Collections.singletonList("Benny"), rows(DatabaseTables.USER_PROFILE, "first_name", null));
        // what was not changed comes back as it was
        assertEquals(Collections.singletonList("1"), rows(DatabaseTables.USER_PROFILE, "gender", null));
        assertEquals(Collections.singletonList("13102"), rows(DatabaseTables.USER_PROFILE, "address_id", null));
    }

    @Test
    public void contactFormMessageIsKeptByTheServer() {
        // The form is filled and sent through the screen, as a user would.
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText("visitor@mail.example");
        ((EditText) activity.findViewById(R.id.et_comment)).setText("Do you ship to Spain?");
        activity.findViewById(R.id.btn_send).performClick();
        TestSupport.runStartedServices();
        // The server keeps each message as the email, a tab, then the comment.
        assertEquals(Collections.singletonList("visitor@mail.example\tDo you ship to Spain?"), ShopServer.contactMessages());
    }

    @Test
    public void signInQueuesTheSyncAndLogoutDropsIt() {
        // requestRegister queues the login request; runService runs just that one, and the login
        // queues the sync requests.
        RegisterRequestHelper.requestRegister(app, "anna@shop.example", "anna123");
        TestSupport.runService(shadowOf(app).getNextStartedService());
        List<Intent> queued = new ArrayList<>();
        List<Integer> actions = new ArrayList<>();
        Intent intent;
        // Drains the queue, keeping each intent and its ACTION_TYPE extra; a missing extra reads
        // as 0.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            queued.add(intent);
            actions.add(intent.getIntExtra("com.alreto.android.ict4aps.extras.ACTION_TYPE", 0));
        }
        // categories (chaining products), blogs, countries, regions, user profile, liked products
        assertEquals(Arrays.asList(2, 1, 7, 9, 10, 5), actions);

        // Logout comes between queueing and running; the queued requests are then run and must
        // store nothing and start no further service.
        ApplicationActions.logout(app);
        for (Intent request : queued) {
            TestSupport.runService(request);
        }
        assertNull(shadowOf(app).getNextStartedService());
        for (DatabaseTables table : DatabaseTables.values()) {
            assertEquals(table.name(), 0, rows(table, "_id", null).size());
        }
    }

    @Test
    public void categoryImageIsFoundInItsOrder() {
        CategoriesRequestHelper.requestGetCategories(app);
        TestSupport.runStartedServices();
        // own image; else a child category's; else the first linked product's thumbnail (102: the stand-in
        // sends the newest first); else none
        assertEquals("/images/categories/food.png", lookUpImage("1"));
        assertEquals("/images/categories/shoes.png", lookUpImage("2"));
        assertEquals("/images/products/102-1.png?imageThumbnail=1", lookUpImage("11"));
        assertTrue(lookUpImage("22").isEmpty());

        // A one-element array lets the callback hand its cursor out of the lambda.
        final Cursor[] images = new Cursor[1];
        ImageDBHelper.getImageByIdAsync(app, "104", (token, cookie, cursor) -> images[0] = cursor);
        // The lookup is asynchronous, so the test polls until the callback has delivered.
        TestSupport.waitFor(() -> images[0] != null);
        // Product 104's three images, as stored by the categories sync.
        assertEquals(3, images[0].getCount());
        images[0].close();
    }

    private String lookUpImage(String categoryId) {
        final String[] result = new String[1];
        // GetImageIdService reports through the listener; the category id is its single argument.
        new GetImageIdService(new OnTaskCompletedListener<String>() {
            @Override
            public void onTaskCompleted(String url) {
                // A null URL becomes an empty string, so the wait below also ends when no image is
                // found.
                result[0] = url == null ? "" : url;
            }

            @Override
            public void onTaskFailed(Exception error) {
                // A failed lookup becomes an AssertionError carrying the cause.
                throw new AssertionError(error);
            }
        }, new ProgressDialog(app)).execute(categoryId);
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }
}
