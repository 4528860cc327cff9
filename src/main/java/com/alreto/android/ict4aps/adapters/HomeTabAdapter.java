/*
 * Pager adapter with one tab per HomeTabItem constant, in declaration order. The position indexes
 * values() both to build the fragment and to look up the title resource, so adding or reordering
 * constants changes the tabs.
 */
package com.alreto.android.ict4aps.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alreto.android.ict4aps.nav.HomeTabItem;

public class HomeTabAdapter extends FragmentPagerAdapter {
  private Context mContext;

  public HomeTabAdapter(Context ctx, FragmentManager fm) {
    super(fm);
    mContext = ctx;
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter keeps created fragments in the FragmentManager, so this runs only when
    // a page has no fragment yet.
    final HomeTabItem tabItem = HomeTabItem.values()[position];
    return tabItem.createFragment();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // The constant's nameRes field is a string resource id.
    return mContext.getString(HomeTabItem.values()[position].nameRes);
  }

  @Override
  public int getCount() {
    return HomeTabItem.values().length;
  }
}
