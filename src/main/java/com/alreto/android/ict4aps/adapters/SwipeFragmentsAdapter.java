/*
 * Pager adapter for swiping through product detail pages, one per list entry. Each page is a
 * ProductDetailFragment created from the id of the product at that position. The list is held by
 * reference, so its size at each getCount call sets the page count.
 */
package com.alreto.android.ict4aps.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alreto.android.ict4aps.ui.fragments.ProductDetailFragment;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.List;

public class SwipeFragmentsAdapter extends FragmentStatePagerAdapter {
    private List<ProductEntity> mDataSet;

    public SwipeFragmentsAdapter(FragmentManager fm, List<ProductEntity> productEntities) {
        super(fm);
        mDataSet = productEntities;
    }

    @Override
    public Fragment getItem(int i) {
        final ProductEntity entity = mDataSet.get(i);
        return ProductDetailFragment.newInstance(entity.getId());
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }
}
