/*
 * Tests the browsing screens: home tabs with paging, the category tree, offers, product pages,
 * blogs and search. Each test builds the real activities under Robolectric and reads what their
 * lists and views show. The helpers at the end are shared with AccountTest and BlogCommentsTest.
 * content, nextActivity and row idle the main looper before reading, because fragment changes and
 * activity starts are only posted. loaded waits for a list to hold items, and rows binds every
 * adapter position into a fresh holder. rows can therefore read rows that are not on screen.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.activities.ProductSwipeActivity;
import com.alreto.android.ict4aps.ui.activities.SearchableActivity;
import com.alreto.android.ict4aps.ui.activities.ShowBlogWithoutCommentsActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.ui.activities.ViewImageActivity;
import com.alreto.android.ict4aps.ui.fragments.ProductDetailFragment;
import com.alreto.android.ict4aps.ui.fragments.SpecialOffersFragment;
import com.alreto.android.ict4aps.utils.DateFormatter;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shop.ShopServer;

/** The browsing jobs, each driven from its screen against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    @Before
    public void setUp() {
        // Each test gets its own server state.
        TestSupport.freshServer();
    }

    @Test
    public void homeTabsShowLatestItemsAndProductsPageToTotal() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs come from the child fragment manager in order: 0 lists products, 1 shows the
        // same six rows as the offers screen, and 2 lists blogs.
        List<Fragment> tabs = content(main).getChildFragmentManager().getFragments();
        RecyclerView products = loaded(tabs.get(0).getView());
        assertEquals(Arrays.asList("Red wine Douro 2012", "Custard tart box", "Tile coaster set", "Espresso beans 500 g",
                "Sourdough loaf", "Ceramic rooster", "Leather sandals", "Gift basket", "Walking boots",
                "Ground coffee 250 g"), rows(products));
        assertTrue(TestSupport.texts(tabs.get(0).getView()).contains("Red wine Douro 2012"));

        // The observer is registered before scrolling so it records the next page's arrival.
        List<String> notices = notices(products.getAdapter());
        // Scrolling far past the end asks for the next page: 10 rows plus 4 more give 14.
        products.scrollBy(0, 100000);
        TestSupport.waitFor(() -> products.getAdapter().getItemCount() == 14);
        // the footer row comes and goes as a row; the page's rows arrive as inserted
        assertTrue(notices.toString(), notices.containsAll(Arrays.asList("inserted 10+1", "inserted 10+4", "removed 14+1")));
        assertEquals(Arrays.asList("Almond cake", "City map poster", "Orange juice 1 l", "Wool scarf"),
                rows(products).subList(10, 14));
        // A second scroll to the end adds nothing once all 14 products are shown.
        products.scrollBy(0, 100000);
        assertEquals(14, products.getAdapter().getItemCount());

        assertEquals(Arrays.asList("Red wine Douro 2012", "Custard tart box", "Tile coaster set", "Espresso beans 500 g",
                "Gift basket", "Walking boots"), rows(loaded(tabs.get(1).getView())));

        TestSupport.find(main.getWindow().getDecorView(), TabLayout.class).getTabAt(2).select();
        // Runs the tab switch so the blogs fragment has a view to read.
        idle();
        Fragment blogs = content(main).getChildFragmentManager().getFragments().get(2);
        assertEquals(Arrays.asList("Tiles from Lisbon", "Coffee tasting evening", "Summer opening hours",
                "Fresh bread every morning"), rows(loaded(blogs.getView())));

        // swiped to the last tab and back: the first tab's new view shows the pages already loaded, once each
        ViewPager pager = TestSupport.find(main.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        idle();
        // The rebuilt first tab must show 14 rows: not only the first page, and not the pages
        // twice.
        assertEquals(14, rows(loaded(tabs.get(0).getView())).size());
    }

    /** The changes an adapter reports, as "kind start+count". */
    private static List<String> notices(RecyclerView.Adapter<?> adapter) {
        // Returns a list that keeps growing as the adapter reports changes.
        List<String> notices = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                notices.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notices.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notices.add("removed " + start + "+" + count);
            }
        });
        return notices;
    }

    @Test
    public void catalogueOpensChildCategoriesGoesBackAndShowsEmptyMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, DrawerItems.PRODUCTS);
        RecyclerView list = loaded(content(main).getView());
        // The first row is a "Categories" header, so child categories start at row 1.
        assertEquals(Arrays.asList("Categories", "Food", "Clothes", "Souvenirs"), rows(list));

        // Row 1 is Food. Its screen lists the subcategories Bakery and Drinks, then a "Products"
        // header and the products filed directly under Food.
        row(list, 1).performClick();
        list = loaded(content(main).getView());
        assertEquals(Arrays.asList("Categories", "Bakery", "Drinks", "Products", "Gift basket"), rows(list));
        // Row 2 here is Drinks, whose screen lists Coffee and two products.
        row(list, 2).performClick();
        list = loaded(content(main).getView());
        assertEquals(Arrays.asList("Categories", "Coffee", "Products", "Red wine Douro 2012", "Orange juice 1 l"), rows(list));

        // The first back returns to Food's screen; the second returns to the top, where row 2 is
        // Clothes.
        main.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Categories", "Bakery", "Drinks", "Products", "Gift basket"),
                rows(loaded(content(main).getView())));
        main.onBackPressed();
        idle();
        list = loaded(content(main).getView());
        row(list, 2).performClick();
        list = loaded(content(main).getView());
        assertEquals(Arrays.asList("Categories", "Shoes", "Hats", "Products", "Wool scarf"), rows(list));
        // Row 2 is Hats, which has neither subcategories nor products, so the empty message is
        // shown.
        row(list, 2).performClick();
        idle();
        View hats = content(main).getView();
        TestSupport.waitFor(() -> hats.findViewById(R.id.screen_message).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.no_items_product_message),
                ((TextView) hats.findViewById(R.id.screen_message)).getText().toString());
    }

    @Test
    public void mainActivityOpensTheOffersFromItsExtras() {
        // The offers intent makes MainActivity open on the special offers fragment.
        MainActivity offers = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createOffersIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(content(offers) instanceof SpecialOffersFragment);
        assertEquals(Arrays.asList("Red wine Douro 2012", "Custard tart box", "Tile coaster set", "Espresso beans 500 g",
                "Gift basket", "Walking boots"), rows(loaded(content(offers).getView())));
    }

    @Test
    public void productPagesShowDetailsMapShareAndOpenTheImageViewer() {
        // The products intent for category 121 lists that category's products under a "Products"
        // header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createProductsIntent(RuntimeEnvironment.getApplication(), 121)).setup().get();
        RecyclerView list = loaded(content(main).getView());
        assertEquals(Arrays.asList("Products", "Espresso beans 500 g", "Ground coffee 250 g"), rows(list));
        // Row 2 is the second product, so the pager opens at index 1 of 2.
        row(list, 2).performClick();

        ProductSwipeActivity swipe = Robolectric.buildActivity(ProductSwipeActivity.class, nextActivity()).setup().get();
        ViewPager pages = swipe.findViewById(R.id.fragments_pager);
        TestSupport.waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        View coffee = shown(swipe, 107);
        assertEquals("Ground coffee 250 g", ((TextView) coffee.findViewById(R.id.product_title)).getText().toString());
        // The ground coffee page hides its map frame, while the espresso page below shows a
        // marker.
        assertEquals(View.GONE, coffee.findViewById(R.id.map_frame).getVisibility());

        pages.setCurrentItem(0, false);
        View espresso = shown(swipe, 106);
        assertEquals("Espresso beans 500 g", ((TextView) espresso.findViewById(R.id.product_title)).getText().toString());
        WebView description = espresso.findViewById(R.id.content_text);
        assertTrue(shadowOf(description).getLastLoadData().data.contains("Dark roasted espresso beans"));
        ViewPager images = espresso.findViewById(R.id.image_pager);
        assertEquals(2, images.getAdapter().getCount());
        // The dot indicator is drawn onto a scratch canvas; two circles mean one dot for each of
        // the two images.
        Canvas dots = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        espresso.findViewById(R.id.pager_indicator).draw(dots);
        assertEquals(2, shadowOf(dots).getCirclePaintHistoryCount());
        SupportMapFragment map = (SupportMapFragment) detail(swipe, 106).getChildFragmentManager()
                .findFragmentById(R.id.map_frame);
        assertEquals(new LatLng(38.7107, -9.1428), map.getMap().getMarkers().get(0).getPosition());

        shadowOf(swipe).clickMenuItem(R.id.share);
        // The share intent is started only after the image file is ready, so the test waits for
        // the start.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The started intent is a chooser that wraps the ACTION_SEND intent.
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Espresso beans 500 g", share.getStringExtra(Intent.EXTRA_TITLE));
        // The shared stream points to a non-empty file.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        images.setCurrentItem(1, false);
        idle();
        for (int i = 0; i < images.getChildCount(); i++) {
            // Of the pager's children, only the one whose left edge matches the scroll position is
            // the page on screen, and only that one is clicked.
            if (images.getChildAt(i).getLeft() == images.getScrollX()) {
                images.getChildAt(i).performClick();
            }
        }
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, nextActivity()).setup().get();
        ViewPager full = viewer.findViewById(R.id.pager);
        assertEquals(2, full.getAdapter().getCount());
        // The viewer opens on the same image that was tapped.
        assertEquals(1, full.getCurrentItem());
    }

    @Test
    public void blogListOpensABlog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, DrawerItems.BLOGS);
        RecyclerView list = loaded(content(main).getView());
        assertEquals(Arrays.asList("Tiles from Lisbon", "Coffee tasting evening", "Summer opening hours",
                "Fresh bread every morning"), rows(list));
        row(list, 1).performClick();

        ShowBlogWithoutCommentsActivity blog = Robolectric.buildActivity(ShowBlogWithoutCommentsActivity.class,
                nextActivity()).setup().get();
        TextView title = blog.findViewById(R.id.title);
        TestSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("Coffee tasting evening", title.getText().toString());
        // The expected date goes through the same formatter, so the check holds in any locale.
        assertEquals(DateFormatter.getLocalizedDate(1433160000000L),
                ((TextView) blog.findViewById(R.id.date)).getText().toString());
        assertEquals("created by: Ben Ortiz", ((TextView) blog.findViewById(R.id.by)).getText().toString());
        WebView content = blog.findViewById(R.id.content_view);
        assertTrue(shadowOf(content).getLastLoadData().data.contains("tasting of <b>espresso</b> beans"));
    }

    @Test
    public void searchInTheDrawerScopeCountsMatchesResearchesAndOpensResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, DrawerItems.BLOGS);
        // The search starts while Blogs is selected in the drawer, so its results are blogs.
        main.startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "espresso"));
        SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class, nextActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> results.getAdapter() != null);
        assertEquals(Arrays.asList("Coffee tasting evening"), rows(results));
        assertEquals("1 " + search.getString(R.string.matches), text(search, R.id.matches));
        // Result rows react to touch, so a down and up are sent rather than a click.
        touch(row(results, 0));
        Intent blog = nextActivity();
        assertEquals(ShowBlogWithoutCommentsActivity.class.getName(), blog.getComponent().getClassName());
        assertEquals(302L, blog.getLongExtra(ShowBlogWithoutCommentsActivity.EXTRA_CURRENT_BLOG_ID, 0));

        ((Spinner) search.findViewById(R.id.scope)).setSelection(1);
        idle();
        research(search, "coffee");
        TestSupport.waitFor(() -> rows(results).size() == 3);
        assertEquals(Arrays.asList("Espresso beans 500 g", "Ground coffee 250 g", "Gift basket"), rows(results));
        assertEquals("3 " + search.getString(R.string.matches), text(search, R.id.matches));

        research(search, "rooster");
        TestSupport.waitFor(() -> rows(results).size() == 1);
        touch(row(results, 0));
        ShowProductActivity product = Robolectric.buildActivity(ShowProductActivity.class, nextActivity()).setup().get();
        View page = content(product).getView();
        TestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.product_title)).getText().length() > 0);
        assertEquals("Ceramic rooster", ((TextView) page.findViewById(R.id.product_title)).getText().toString());
        // The rooster has no images, so the image pager is empty and its share intent carries no
        // stream.
        assertEquals(0, ((ViewPager) page.findViewById(R.id.image_pager)).getAdapter().getCount());
        shadowOf(product).clickMenuItem(R.id.share);
        Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ceramic rooster", share.getStringExtra(Intent.EXTRA_TITLE));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // a product that can't be loaded offers no share
        ShopServer.stop();
        ShowProductActivity offline = Robolectric.buildActivity(ShowProductActivity.class,
                ShowProductActivity.createStartIntent(search, 110)).setup().get();
        TestSupport.waitFor(() -> content(offline).getView().findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertNull(((Toolbar) content(offline).getView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.share));
        // Restarts the server for the remaining search.
        TestSupport.freshServer();

        research(search, "nothing-like-this");
        TestSupport.waitFor(() -> search.findViewById(R.id.screen_message).getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.no_items_search_message), text(search, R.id.screen_message));
    }

    // ---- steps a user takes and what the screen shows ----

    static void idle() {
        // Runs everything already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextActivity() {
        // Idles first so an activity start posted by a tap is recorded; fails when nothing was
        // started.
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    static Fragment content(FragmentActivity activity) {
        // Idles first so pending fragment transactions are committed before the content frame is
        // read.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps a drawer entry. */
    static void select(MainActivity main, DrawerItems item) {
        ListView drawer = TestSupport.find(main.getWindow().getDecorView(), ListView.class);
        // The same ordinal-plus-headers mapping as AccountTest.tapDrawer.
        int position = drawer.getHeaderViewsCount() + item.ordinal();
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        idle();
    }

    /** The list under a screen once its loader has filled it. */
    static RecyclerView loaded(View screen) {
        RecyclerView list = TestSupport.find(screen, RecyclerView.class);
        // Waits for at least one item, so a list that stays empty ends in TestSupport.waitFor's
        // timeout here.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The first text each row of the list shows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(TestSupport.texts(holder.itemView).get(0));
        }
        return rows;
    }

    /** The shown row view at a position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling and idling lays the row out, so findViewHolderForAdapterPosition returns a
        // holder instead of null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void touch(View view) {
        // A down and up at (2, 2) with zero times make a tap for views that handle touches rather
        // than clicks.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void research(SearchableActivity search, String keyword) {
        EditText field = search.findViewById(R.id.search);
        field.setText(keyword);
        // Acts as the keyboard's search key, which submits the keyword.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    static ProductDetailFragment detail(FragmentActivity activity, int productId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages alive, so pages are told apart by their
            // PRODUCT_ID argument.
            if (f instanceof ProductDetailFragment && f.getArguments().getInt(ProductDetailFragment.PRODUCT_ID) == productId) {
                return (ProductDetailFragment) f;
            }
        }
        throw new AssertionError("no page for " + productId);
    }

    /** A product page once its product has loaded. */
    static View shown(FragmentActivity activity, int productId) {
        idle();
        View page = detail(activity, productId).getView();
        // The title is filled once the product has loaded, so a non-empty title marks the page as
        // ready.
        TestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.product_title)).getText().length() > 0);
        return page;
    }
}
