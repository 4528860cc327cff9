/*
 * Main screen hosting a navigation drawer whose items swap the fragment in content_frame; start
 * intents can preselect the products list for a catalog or the offers item. The drawer header
 * shows the stored email or a sign-in prompt and is rebuilt when an authorization broadcast
 * arrives. The last clicked drawer item sets mSearchScope, which becomes the search hint and is
 * added to every search intent started through startActivity. Back closes the drawer, pops the
 * back stack, or at the root needs two presses within two seconds to go to the home screen.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.actions.AuthorizationReceiver;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.ui.dialogs.Dialogs;
import com.alreto.android.ict4aps.ui.fragments.ProductListFragment;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.ArrayList;

public class MainActivity extends BaseMainActivity implements
        Drawer.OnDrawerItemClickListener, AccountHeader.OnAccountHeaderListener,
        FragmentManager.OnBackStackChangedListener {

    /**
     * Added to ACTION_SEARCH intents in startActivity, carrying mSearchScope.
     */
    public static final String EXTRA_SEARCH_SCOPE = "com.ict4aps.extras.SEARCH_SCOPE";
    public static final String EXTRA_OBJ_ID = "com.ict4aps.extras.OBJ_ID";
    public static final String EXTRA_FRAGMENT_ID = "com.ict4aps.extras.FRAGMENT_ID";

    /**
     * Values of EXTRA_FRAGMENT_ID handled in onCreate; 0 or any other value leaves only drawer
     * position 0 selected.
     */
    private static final int PRODUCTS_FRAGMENT_ID = 1;
    private static final int OFFERS_FRAGMENT_ID = 2;

    /**
     * Set by the first back press at the root and reset 2000 ms later; a second press inside that
     * window goes to the home screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    private Toast mExitToast;

    /**
     * Drawer position of the last clicked item, kept so SETTINGS can restore the previous
     * highlight.
     */
    private int mLastItemPosition;
    /**
     * Search scope, "global" until a drawer item is clicked.
     */
    private String mSearchScope = "global";

    private AuthorizationReceiver mAuthorizationReceiver = new AuthorizationReceiver(new AuthorizationReceiver.AuthorizationListener() {
        @Override
        public void onAuthorizationChanged() {
            changeDrawerUserInfo();
        }
    });


    public static Intent createStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent createStartIntent(Context context, int objId, int fragmentId) {
        Intent intent = createStartIntent(context);
        intent.putExtra(EXTRA_OBJ_ID, objId);
        intent.putExtra(EXTRA_FRAGMENT_ID, fragmentId);
        return intent;
    }

    public static Intent createProductsIntent(Context context, int catalogId) {
        // catalogId becomes EXTRA_OBJ_ID, which onCreate passes to
        // ProductListFragment.newInstance.
        return createStartIntent(context, catalogId, PRODUCTS_FRAGMENT_ID);
    }

    public static Intent createOffersIntent(Context context) {
        // The offers screen needs no object id, so 0 is passed.
        return createStartIntent(context, 0, OFFERS_FRAGMENT_ID);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Registered in onCreate and removed in onDestroy, so the broadcast LoginActivity sends
        // while this activity is stopped behind it still arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(mAuthorizationReceiver,
                AuthorizationReceiver.takeIntentFilter());
        // Position 0 is the default; the switch below overrides it for the products and offers
        // intents.
        navDrawer.setSelection(0);
        switch (getIntent().getIntExtra(EXTRA_FRAGMENT_ID, 0)) {
            case PRODUCTS_FRAGMENT_ID:
                navDrawer.setSelection(DrawerItems.PRODUCTS.ordinal());
                // Only the products case also replaces the fragment here, with the catalog id from
                // the intent and no back-stack entry.
                replaceFragment(ProductListFragment.newInstance(getIntent().getIntExtra(EXTRA_OBJ_ID, 0)), false);
                break;
            case OFFERS_FRAGMENT_ID:
                navDrawer.setSelection(DrawerItems.SPECIAL_OFFERS.ordinal());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAuthorizationReceiver);
        super.onDestroy();
    }

    @Override
    protected AccountHeader.Result setupNavigationDrawerHeader() {
        String userEmail = getString(R.string.sign_in);
        // The stored email is shown only while the authorized flag is true; otherwise the sign-in
        // string stays.
        if (Prefs.IS_USER_AUTHORIZED.restore(false)) {
            userEmail = Prefs.AUTHORIZED_USER_EMAIL.restore("");
        }

        AccountHeader.Result result = new AccountHeader()
                .withActivity(this)
                .withHeaderBackground(R.drawable.drawer_header)
                .addProfiles(new ProfileDrawerItem()
                        .withEmail(userEmail))
                .withProfileImagesVisible(false)
                .withAlternativeProfileHeaderSwitching(true)
                .withOnAccountHeaderListener(this)
                .build();
        return result;
    }

    @Override
    protected Drawer.Result setupNavigationDrawer() {
        ArrayList<IDrawerItem> baseDrawerItems = DrawerItems.createArrayListIDrawerItems();
        Drawer.Result result = new Drawer()
                .withActivity(this)
                .withToolbar(toolbarView)
                .withAccountHeader(navDrawerHeader)
                .withDrawerItems(baseDrawerItems)
                .withOnDrawerItemClickListener(this)
                .build();
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint is computed each time the search opens, so it follows the scope of the
                // most recent drawer click.
                searchView.setQueryHint(getString(DrawerItems.getSearchScopeResId(mSearchScope)));
            }
        });
        searchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));

        return true;
    }

    @Override
    public void onBackPressed() {
        if (navDrawer.isDrawerOpen()) {
            navDrawer.closeDrawer();
        } else {
            // Fragments added with addToBack are popped by the default handler before the exit
            // logic applies.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                super.onBackPressed();
            } else {
                if (doubleBackToExitPressedOnce) {
                    // The home screen is launched instead of calling finish, so this activity
                    // stays in its task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // mExitToast was created by the first press, so it is non-null here.
                    mExitToast.cancel();
                    startActivity(intent);
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    mExitToast = Dialogs.createExitToast(this);
                    // onBackPressed already runs on the UI thread, so the toast is shown at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mExitToast.show();
                        }
                    });
                    // The Handler is created on the UI thread, so the reset runs on the main
                    // looper after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem dItem) {
        if (dItem != null) {
            navDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count stays the same through the loop and one
            // pop is queued for each entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
            // Maps the clicked item back to its enum through its name resource.
            DrawerItems drawerItems = DrawerItems.getByNameRes(((BaseDrawerItem) dItem).getNameRes());

            int mPreLastItemPosition = mLastItemPosition;
            mLastItemPosition = position;

            switch (drawerItems) {
                case SETTINGS: {
                    // Settings opens as a separate activity, so the drawer highlight goes back to
                    // the item shown before.
                    navDrawer.setSelection(mPreLastItemPosition);
                    startActivity(PreferencesActivity.createIntent(this));
                }
                break;
                case FAVORITES: {
                    // A signed-out user is sent to login and the case breaks; a signed-in user
                    // falls through to default and gets the favorites fragment.
                    if (!Prefs.IS_USER_AUTHORIZED.restore(false)) {
                        startActivityForResult(LoginActivity
                                .createStartIntent(this), LoginActivity.REQUEST_CODE_AUTHORIZATION);
                        break;
                    }
                }
                default: {
                    // Title from the item's name resource, then the fragment is replaced without a
                    // back-stack entry.
                    getSupportActionBar().setTitle(((BaseDrawerItem) dItem).getNameRes());
                    replaceFragment(drawerItems.createFragment(), false);
                    break;
                }
            }
            // Runs for every branch, including settings and the login redirect, so the scope
            // follows the clicked item even when the content did not change.
            mSearchScope = drawerItems.getSearchScope();
        }
    }

    @Override
    public void onBackStackChanged() {
        // While entries exist the toggle shows a back arrow whose click goes through onBackPressed
        // and pops; at zero the drawer icon returns.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            navDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
            navDrawer.getActionBarDrawerToggle().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            navDrawer.getActionBarDrawerToggle().setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            navDrawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        }
    }

    @Override
    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
        // A profile tap while signed out opens login as a plain start, not for result; a null view
        // skips it.
        if (!Prefs.IS_USER_AUTHORIZED.restore(false) && view != null) {
            startActivity(LoginActivity.createStartIntent(this));
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started through this activity passes here, but only ACTION_SEARCH gets the
        // scope extra.
        if ((Intent.ACTION_SEARCH.equals(intent.getAction()))) {
            intent.putExtra(EXTRA_SEARCH_SCOPE, mSearchScope);
        }
        super.startActivity(intent);
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Entries are named "main" only when addToBack is true; the calls in this activity all
        // pass false.
        if (addToBack) ft.addToBackStack("main");
        ft.replace(R.id.content_frame, fragment);
        ft.commit();
    }

    public void changeDrawerUserInfo() {
        // The header is cleared and rebuilt from preferences; the signed-in profile is made
        // active, while the sign-in placeholder is only added.
        navDrawerHeader.clear();
        if (Prefs.IS_USER_AUTHORIZED.restore(false)) {
            ProfileDrawerItem profile = new ProfileDrawerItem().withEmail(Prefs.AUTHORIZED_USER_EMAIL.restore(""));
            navDrawerHeader.addProfiles(profile);
            navDrawerHeader.setActiveProfile(profile);
        } else {
            ProfileDrawerItem profile = new ProfileDrawerItem().withEmail(getString(R.string.sign_in));
            navDrawerHeader.addProfiles(profile);
        }
    }
}
