/*
 * Checks the browsing screens' rules by calling loaders' loadInBackground directly on the test
 * thread against the shop server. It covers how ProductsLoader treats no category and several
 * categories, and what each loader returns when the server is stopped. It also checks that the
 * search scope MainActivity passes on follows the selected drawer section. BrowsingTest helpers
 * select sections and read the next started activity, and every test starts from a reset server.
 */
package com.alreto.android.ict4aps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alreto.android.ict4aps.loaders.BlogsLoader;
import com.alreto.android.ict4aps.loaders.CategoriesLoader;
import com.alreto.android.ict4aps.loaders.ProductByIdLoader;
import com.alreto.android.ict4aps.loaders.ProductsLoader;
import com.alreto.android.ict4aps.loaders.SearchQueryLoader;
import com.alreto.android.ict4aps.loaders.SpacialOffersLoader;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.ui.activities.MainActivity;
import com.alreto.android.ict4aps.ui.activities.SearchableActivity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shop.ShopServer;

/** The rules the browsing screens rest on: the loaders' category choices, search scope, unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class LoaderRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    @Test
    public void noCategoryMeansAllAndSeveralCategoriesAreAskedTogether() {
        // Category -1 returns all 14 products; a page size of 100 keeps paging from cutting the
        // list.
        assertEquals(14, new ProductsLoader.Builder().setCategoryId(-1).setSize(100).build(context)
                .loadInBackground().getProducts().size());
        // Both categories go out in one request; 103, which category 11 also holds, comes after
        // 109 and 110, so the order is the server's, not grouped by category.
        assertEquals(Arrays.asList(102, 101, 109, 110, 103), ids(new ProductsLoader.Builder()
                .setCategoryIds(new ArrayList<>(Arrays.asList(11, 21))).build(context).loadInBackground()));
    }

    @Test
    public void searchScopeFollowsTheDrawerSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] expected = {"global", "product", "blog"};
        DrawerItems[] sections = {DrawerItems.HOME, DrawerItems.PRODUCTS, DrawerItems.BLOGS};
        // Each section is selected before the search, so the scope read back belongs to that
        // section.
        for (int i = 0; i < sections.length; i++) {
            BrowsingTest.select(main, sections[i]);
            // The search is started from the main screen, which passes a scope on to the next
            // activity it starts.
            main.startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "espresso"));
            assertEquals(expected[i], BrowsingTest.nextActivity().getStringExtra(MainActivity.EXTRA_SEARCH_SCOPE));
        }
    }

    @Test
    public void unreachableServerGivesEmptyResultsAndTheSearchScreenSaysSo() {
        // With the server stopped, the try block checks what each loader gives back, and finally
        // resets the server for later tests.
        ShopServer.stop();
        try {
            // Product and special-offer loaders return empty pages, not null, with a total of 0.
            ProductResponseEntity products = new ProductsLoader.Builder().build(context).loadInBackground();
            assertEquals(0, products.getProducts().size());
            assertEquals(0, products.getTotal());
            assertEquals(0, new SpacialOffersLoader.Builder().build(context).loadInBackground().getProducts().size());
            // The categories loader still returns something non-null, while the blog,
            // product-by-id and search loaders return null, so callers must handle both shapes.
            assertNotNull(new CategoriesLoader(context, true).loadInBackground());
            assertNull(new BlogsLoader.Builder().build(context).loadInBackground());
            assertNull(new ProductByIdLoader(context, 101).loadInBackground());
            assertNull(new SearchQueryLoader(context, "espresso", "global").loadInBackground());

            SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class,
                    new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "espresso")).setup().get();
            // Search results load asynchronously, so the test waits until the message view shows.
            TestSupport.waitFor(() -> search.findViewById(R.id.screen_message).getVisibility() == View.VISIBLE);
            // The message shown is the no-items search text.
            assertEquals(search.getString(R.string.no_items_search_message), BrowsingTest.text(search, R.id.screen_message));
        } finally {
            TestSupport.freshServer();
        }
    }

    /**
     * Collects product ids in the page's own order, so order matters in comparisons.
     */
    private static List<Integer> ids(ProductResponseEntity page) {
        List<Integer> ids = new ArrayList<>();
        for (ProductEntity product : page.getProducts()) {
            ids.add(product.id);
        }
        return ids;
    }
}
