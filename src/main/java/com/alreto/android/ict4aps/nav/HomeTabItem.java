/*
 * Lists the home screen's tabs, each tying a fragment class to a tab-title string resource, with
 * values() yielding them in declaration order; createFragment asks FragmentUtils for an instance
 * of the stored class.
 */
package com.alreto.android.ict4aps.nav;

import android.support.v4.app.Fragment;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.ui.fragments.BlogListFragment;
import com.alreto.android.ict4aps.ui.fragments.LastOffersFragment;
import com.alreto.android.ict4aps.ui.fragments.LastProductsFragment;
import com.alreto.android.ict4aps.utils.FragmentUtils;

public enum HomeTabItem {
    LATEST_PRODUCTS(LastProductsFragment.class, R.string.latest_products),
    LATEST_OFFERS(LastOffersFragment.class, R.string.latest_offers),
    LATEST_BLOGS(BlogListFragment.class, R.string.latest_blogs);

    /**
     * A string resource id, not text.
     */
    public final int nameRes;
    private final Class fragmentClass;

    HomeTabItem(Class fragmentClass, int nameRes) {
        this.fragmentClass = fragmentClass;
        this.nameRes = nameRes;
    }

    /**
     * Builds a fresh fragment on every call, since nothing is cached here.
     */
    public Fragment createFragment() {
        return FragmentUtils.createFragment(fragmentClass);
    }

}
