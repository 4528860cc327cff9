/*
 * Supplies the special-offers loader for a list base class. The loader starts at an offset equal
 * to the number of items the adapter already holds, so later loads continue where earlier ones
 * ended. Tapping a card opens the swipe screen in offer mode.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;

import com.alreto.android.ict4aps.loaders.LoaderType;
import com.alreto.android.ict4aps.loaders.SpacialOffersLoader;
import com.alreto.android.ict4aps.ui.activities.ProductSwipeActivity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

public class SpecialOffersFragment extends BaseRecyclerWithProgressFragment {

    public static final String TAG = "--SpecialOffersFragment";

    public static final int LOADING_PRODUCTS_FROM_NETWORK = 0;

    @Override
    public Loader<ResponseEntity> onCreateLoader(int id, Bundle args) {
        Loader<ResponseEntity> loader = null;
        switch (id) {
            case LOADING_PRODUCTS_FROM_NETWORK:
                Log.i(TAG, "onCreateLoader : LOADING_PRODUCTS_FROM_NETWORK");
                // With no adapter yet the offset is 0. After 20 items have loaded it is 20, and
                // the progress view is shown only on that first load.
                int startOffset = mAdapter == null ? 0 : mAdapter.getDataSize();
                if (mAdapter == null) {
                    showProgressView(true);
                }
                loader = new SpacialOffersLoader.Builder()
                        .setStartOffset(startOffset)
                        .build(getActivity());
                break;
        }
        return loader;
    }

    @Override
    public void onCardItemClick(View view, int position, int[] viewPosition, Bundle extra) {
        Log.i(TAG, "onCardItemClick : itemId=" + mAdapter.getItemId(position) + " position=" + position);
        startActivity(ProductSwipeActivity.
                createIntent(getActivity(), mAdapter.getItemId(position), mAdapter.getDataSize(), LoaderType.OFFER));
    }


}
