/*
 * Pager adapter with one ImageFragment per URL, where page i shows mImageUrls[i].
 * FragmentStatePagerAdapter drops pages that scroll away and rebuilds them through getItem.
 */
package com.alreto.android.ict4aps.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreto.android.ict4aps.ui.fragments.ImageFragment;

public class ImagesAdapter extends FragmentStatePagerAdapter {
  private String []mImageUrls;

  public ImagesAdapter(FragmentManager fm, String []imageUrls) {
    super(fm);
    mImageUrls = imageUrls;
  }

  @Override
  public Fragment getItem(int position) {
    return ImageFragment.newInstance(mImageUrls[position]);
  }

  @Override
  public int getCount() {
    return mImageUrls.length;
  }
}
