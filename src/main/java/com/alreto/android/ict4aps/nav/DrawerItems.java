/*
 * Defines the navigation drawer's entries in declaration order, each pairing a fragment class with
 * a name string and an icon resource. The drawer list is built by walking values(), so reordering
 * the constants reorders the drawer, and DIVIDER becomes a separator rather than a clickable row.
 * A clicked row's name resource maps back to its entry through getByNameRes, and createFragment
 * then builds that entry's screen. getSearchScope and getSearchScopeResId turn the selected entry
 * into a scope string and that string into a search hint.
 */
package com.alreto.android.ict4aps.nav;

import android.support.v4.app.Fragment;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.ui.fragments.BlogListFragment;
import com.alreto.android.ict4aps.ui.fragments.ContactsMapFragment;
import com.alreto.android.ict4aps.ui.fragments.FavoriteListFragment;
import com.alreto.android.ict4aps.ui.fragments.HomeFragment;
import com.alreto.android.ict4aps.ui.fragments.PreferencesFragment;
import com.alreto.android.ict4aps.ui.fragments.ProductListFragment;
import com.alreto.android.ict4aps.ui.fragments.SavedTracksFragment;
import com.alreto.android.ict4aps.ui.fragments.SpecialOffersFragment;
import com.alreto.android.ict4aps.utils.FragmentUtils;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;

public enum DrawerItems {
    HOME(HomeFragment.class, R.string.home, R.mipmap.ic_drawer_home_black),
    PRODUCTS(ProductListFragment.class, R.string.products, R.mipmap.ic_drawer_shops_black),
    SPECIAL_OFFERS(SpecialOffersFragment.class, R.string.special, R.mipmap.ic_drawer_star_black),
    FAVORITES(FavoriteListFragment.class, R.string.favourites, R.mipmap.ic_drawer_heart_black),
    BLOGS(BlogListFragment.class, R.string.blogs, R.mipmap.ic_drawer_blog_black),
    TRACKS(SavedTracksFragment.class, R.string.tracks, R.mipmap.ic_drawer_tracks_black),

    /**
     * Carries no fragment class and zero for both resources, so it is only ever rendered as a
     * separator, and getByNameRes(0) returns it.
     */
    DIVIDER(null, 0, 0),

    SETTINGS(PreferencesFragment.class, R.string.settings, R.mipmap.ic_drawer_srtting_black),
    CONTACTS(ContactsMapFragment.class, R.string.contacts, R.mipmap.ic_drawer_contacts_black);

    public final int nameRes;
    public final int inactiveIconRes;
    private final Class mFragmentClass;

    DrawerItems(Class frClass, int nameRes, int inactiveIconRes) {
        this.mFragmentClass = frClass;
        this.nameRes = nameRes;
        this.inactiveIconRes = inactiveIconRes;
    }

    public Fragment createFragment() {
        return FragmentUtils.createFragment(mFragmentClass);
    }

    /**
     * Scans in declaration order and returns the first entry whose nameRes matches; an unknown id
     * falls back to HOME, so this never returns null.
     */
    public static DrawerItems getByNameRes(final int id) {
        for (DrawerItems e : values()) {
            if (e.nameRes == id) {
                return e;
            }
        }

        return HOME;
    }

    public static ArrayList<IDrawerItem> createArrayListIDrawerItems() {
        ArrayList<IDrawerItem> iDrawerItems = new ArrayList<>();

        for (DrawerItems drawerItems : values()) {
            if (drawerItems == DIVIDER) {
                iDrawerItems.add(new DividerDrawerItem());
            } else {
                PrimaryDrawerItem primaryDrawerItem = new PrimaryDrawerItem()
                        .withName(drawerItems.nameRes)
                        .withIcon(drawerItems.inactiveIconRes);
                iDrawerItems.add(primaryDrawerItem);
            }
        }

        return iDrawerItems;
    }

    /**
     * Only PRODUCTS and BLOGS get their own scope; every other entry, DIVIDER included, searches
     * globally.
     */
    public String getSearchScope() {
        return (this == PRODUCTS) ? "product" : (this == BLOGS) ? "blog" : "global";
    }

    /**
     * Reverses getSearchScope: any unrecognized string, "global" included, yields the global hint,
     * while a null value throws NullPointerException because a switch on a String dereferences it.
     */
    public static int getSearchScopeResId(String value) {

        switch(value) {
            case "product":
                return R.string.search_hint_products;
            case "blog":
                return R.string.search_hint_blog;
            default:
                return R.string.search_hint_global;
        }
    }
}
