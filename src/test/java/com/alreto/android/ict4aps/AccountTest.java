/*
 * Drives sign-in, favourites, likes and settings through the app's real activities under
 * Robolectric, against a shop server reset before each test. Static helpers act as a user would:
 * tapSignIn fills and submits the login form, and signIn also runs the services that submission
 * started, so the stored user, token and synced data exist before anything is checked. Other
 * helpers read results either from views and drawables (drawerTexts, heart) or straight from the
 * content provider (storedLikes, likedLocally). Work posted on the main looper only runs when a
 * helper idles it, so each tap is followed by an idle or a wait before reading. BlogCommentsTest
 * reuses signIn.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alreto.android.ict4aps.db.DatabaseTables;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.ui.activities.LoginActivity;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.activities.PreferencesActivity;
import com.alreto.android.ict4aps.ui.activities.ProductSwipeActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.ui.fragments.ProductDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Sign-in, favourites, likes and settings (jobs 10 to 13), driven from their screens against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The sign-in e-mail, used with password "anna123". The drawer and the account preference
     * summary are expected to show it once she is signed in.
     */
    static final String ANNA = "anna@shop.example";
    private Application app;

    @Before
    public void setUp() {
        // Gives every test its own server state, so a like toggled or an account signed in by one
        // test is not seen by the next.
        TestSupport.freshServer();
        // Kept so the settings test can ask the application's shadow which service was stopped.
        app = RuntimeEnvironment.getApplication();
    }

    /** Types the e-mail and password into LoginActivity and taps sign in. */
    static LoginActivity tapSignIn(String email, String password) {
        // setup() runs create, start and resume, so the form's views exist before text is typed
        // into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Returns before anything the click started has run; callers that need its effects use
        // signIn.
        login.findViewById(R.id.btn_sign_in).performClick();
        return login;
    }

    /** tapSignIn, then runs what that starts (the sign-in, then the sync it starts). */
    static LoginActivity signIn(String email, String password) {
        LoginActivity login = tapSignIn(email, password);
        // Without this the sign-in service never runs, and Prefs would still report a signed-out
        // user.
        TestSupport.runStartedServices();
        return login;
    }

    /**
     * Maps the enum to a list row by adding the header count to its ordinal, so DrawerItems must
     * keep the drawer's order. For example, with one header row an ordinal of 2 becomes position
     * 3.
     */
    static void tapDrawer(MainActivity main, DrawerItems item) {
        ListView list = TestSupport.find(main.getWindow().getDecorView(), ListView.class);
        int position = list.getHeaderViewsCount() + item.ordinal();
        // performItemClick needs a row view, so a fresh one is taken from the adapter; the
        // position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs the fragment change or activity start that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the drawer, opened as by a swipe. */
    static List<String> drawerTexts(MainActivity main) {
        DrawerLayout drawer = TestSupport.find(main.getWindow().getDecorView(), DrawerLayout.class);
        drawer.openDrawer(Gravity.START);
        // Lets the opening animation run for a simulated second; computeScroll then settles the
        // drag helper so the drawer ends fully open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the list's parent rather than the list alone, so views beside the list in the
        // drawer panel are included.
        return TestSupport.texts((View) TestSupport.find(drawer, ListView.class).getParent());
    }

    /**
     * Removes and returns the next recorded start. Unlike BrowsingTest.nextActivity it does not
     * idle first and may return null.
     */
    static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ImageView heartOf(ShowProductActivity page) {
        return (ImageView) page.findViewById(R.id.like);
    }

    /**
     * The resource id the heart's drawable was created from, compared against
     * R.drawable.ic_heart_like or ic_heart_border.
     */
    static int heart(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** likes_count of the product's stored row. */
    static int storedLikes(int productId) {
        // Reads through the app's content provider. The result of moveToFirst is not checked, so a
        // missing product row makes getInt fail.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ProductDBHelper.CONTENT_URI,
                new String[]{"likes_count"}, "product_id=?", new String[]{String.valueOf(productId)}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * True when at least one LIKES row has entry_id equal to the product id.
     */
    static boolean likedLocally(int productId) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DatabaseTables.LIKES.contentUri(),
                null, "entry_id=?", new String[]{String.valueOf(productId)}, null)) {
            return c.getCount() > 0;
        }
    }

    static ShowProductActivity openProduct(int id) {
        ShowProductActivity page = Robolectric.buildActivity(ShowProductActivity.class,
                ShowProductActivity.createStartIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // Returns only once the heart is visible, so callers can click it or read its drawable.
        TestSupport.waitFor(() -> heartOf(page).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Waits until the page's like loader has delivered the stored like. */
    static void likeLoaded(ShowProductActivity page) {
        LoaderManager loaders = BrowsingTest.content(page).getLoaderManager();
        // Checks that the loader exists before asking whether it is loading, because getLoader
        // returns null until the fragment has started it.
        TestSupport.waitFor(() -> loaders.getLoader(ProductDetailFragment.LIKE_LOADER) != null
                && !TestSupport.loading(loaders.getLoader(ProductDetailFragment.LIKE_LOADER)));
    }

    /**
     * The same MainActivity is read before and after sign-in, so its drawer must update without
     * the activity being rebuilt.
     */
    @Test
    public void signInStoresTheUserAndShowsTheAccountInTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(drawerTexts(main).contains(main.getString(R.string.sign_in)));

        LoginActivity login = signIn(ANNA, "anna123");

        // A successful sign-in closes the login screen.
        assertTrue(login.isFinishing());
        assertTrue(Prefs.IS_USER_AUTHORIZED.restore(false));
        assertFalse(Prefs.ACCESS_TOKEN.restore("").isEmpty());
        // The id and name come from the server's account for this e-mail, stored during sign-in.
        assertEquals(1001L, (long) Ict4AppsApplication.getApplication().getCurrentUserId());
        assertEquals("Anna Berg", Ict4AppsApplication.getApplication().getUserName());
        assertTrue(drawerTexts(main).contains(ANNA));
    }

    @Test
    public void favouritesListTheLikedProductsAndOpenThePager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While signed out, the favourites entry starts LoginActivity instead of showing the list.
        tapDrawer(main, DrawerItems.FAVORITES);
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        signIn(ANNA, "anna123");
        tapDrawer(main, DrawerItems.FAVORITES);
        RecyclerView list = TestSupport.find(main.findViewById(R.id.content_frame), RecyclerView.class);
        // The adapter may be attached before the rows arrive, so the wait is for both conditions;
        // Anna's favourites hold two products.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertTrue(TestSupport.texts(list).containsAll(List.of("Tile coaster set", "Custard tart box")));

        // An ACTION_UP alone at (5, 5) on the second row is enough to open it. The intent carries
        // product 102, and the pager opens at index 1 of 2, so its order follows the list's.
        list.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Intent swipe = nextActivity();
        assertEquals(102L, swipe.getLongExtra(ProductSwipeActivity.EXTRA_CURRENT_PRODUCT_ID, -1));
        ProductSwipeActivity pager = Robolectric.buildActivity(ProductSwipeActivity.class, swipe).setup().get();
        ViewPager pages = (ViewPager) pager.findViewById(R.id.fragments_pager);
        TestSupport.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void heartShowsTheStoredLikeAndTogglesIt() {
        ShowProductActivity page = openProduct(102);
        heartOf(page).performClick();
        // While signed out, tapping the heart asks for sign-in instead of liking.
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());

        signIn(ANNA, "anna123");
        page = openProduct(102);
        ImageView heart = heartOf(page);
        // The page is opened again after sign-in, and the filled heart is awaited because the
        // stored like arrives through a loader.
        TestSupport.waitFor(() -> heart(heart) == R.drawable.ic_heart_like);

        heart.performClick();
        // Runs the unlike request that the tap started, before the local row and count are
        // checked.
        TestSupport.runStartedServices();
        assertEquals(R.drawable.ic_heart_border, heart(heart));
        assertFalse(likedLocally(102));
        // 29 is the likes_count left in the local product row once the unlike has run.
        assertEquals(29, storedLikes(102));
    }

    @Test
    public void settingsMapSwitchesToPrefsAndLogOut() {
        signIn(ANNA, "anna123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapDrawer(main, DrawerItems.SETTINGS);
        Intent settings = nextActivity();
        assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, settings).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = TestSupport.find(fragment.getView(), ListView.class);

        // Each switch's key is its enum name in lower case, e.g. ENABLE_PRODUCTS_NOTIFICATION
        // becomes "enable_products_notification". Passing true as the default means a stored false
        // can only come from the click.
        for (Prefs pref : new Prefs[]{Prefs.ENABLE_PRODUCTS_NOTIFICATION, Prefs.ENABLE_OFFERS_NOTIFICATION, Prefs.ENABLE_BLOGS_NOTIFICATION}) {
            clickPreference(list, pref.name().toLowerCase());
            assertFalse(pref.name(), pref.restore(true));
        }
        // The account preference uses the is_user_authorized key. Its summary shows the signed-in
        // e-mail, and clicking it opens a dialog whose positive button signs out.
        Preference account = clickPreference(list, "is_user_authorized");
        assertEquals(ANNA, account.getSummary());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the sign-out work posted by the dialog button.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Prefs.IS_USER_AUTHORIZED.restore(false));
        assertNull(Prefs.ACCESS_TOKEN.restore(null));
        assertNull(Prefs.REFRESH_TOKEN.restore(null));
        assertNull(Ict4AppsApplication.getApplication().getCurrentUserId());
        // Sign-out stops the sync service.
        assertEquals(AsyncService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.sign_in), account.getTitle());
        assertTrue(drawerTexts(main).contains(main.getString(R.string.sign_in)));
        assertFalse(drawerTexts(main).contains(ANNA));
        // Signing out also empties the stored user profile.
        assertTrue(DataServiceTest.rows(DatabaseTables.USER_PROFILE, "_id", null).isEmpty());
        // Anna's stored like of 102 is not shown once she has signed out
        ShowProductActivity page = openProduct(102);
        // Waits for the like loader to finish first; otherwise the empty heart could simply be the
        // page's initial state, and the check would pass for the wrong reason.
        likeLoaded(page);
        assertEquals(R.drawable.ic_heart_border, heart(heartOf(page)));
    }

    /**
     * Scans every adapter item for a Preference with the given key, clicks its row and idles so
     * the change or dialog takes effect. An AssertionError is thrown when the key is absent, so a
     * renamed key fails with its name.
     */
    static Preference clickPreference(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return (Preference) item;
            }
        }
        throw new AssertionError("no preference " + key);
    }
}
