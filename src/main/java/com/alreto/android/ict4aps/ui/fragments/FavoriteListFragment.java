/*
 * Shows the user's liked products. After the activity is created, it shows the spinner and starts
 * LikedProductsLoader. The returned products go into a new BaseRecyclerAdapter. A card tap opens
 * ProductSwipeActivity at the tapped product, along with the loaded count and the liked-product
 * loader type.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.alreto.android.ict4aps.adapters.BaseRecyclerAdapter;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.loaders.LikedProductsLoader;
import com.alreto.android.ict4aps.loaders.LoaderType;
import com.alreto.android.ict4aps.ui.activities.ProductSwipeActivity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

import java.util.List;

public class FavoriteListFragment extends BaseRecyclerFragment
        implements LoaderManager.LoaderCallbacks<ResponseEntity>, OnCardItemClickListener {

    public static final String TAG = "--FavoriteListFragment";
    private static final int FAVORITE_LIST_LOADER = 0;

    /**
     * The same list instance passed to the adapter.
     */
    private List<ProductEntity> mFavoriteList;
    private BaseRecyclerAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgressView(true);
        // initLoader reuses a surviving loader, so its last result is delivered again instead of
        // fetching anew.
        getLoaderManager().initLoader(FAVORITE_LIST_LOADER, null, this);
    }

    @Override
    public Loader<ResponseEntity> onCreateLoader(int id, Bundle args) {
        Loader<ResponseEntity> loader = null;
        switch (id) {
            case FAVORITE_LIST_LOADER:
                loader = new LikedProductsLoader.Builder().build(getActivity());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ResponseEntity> loader, ResponseEntity data) {
        switch (loader.getId()) {
            case FAVORITE_LIST_LOADER:
                showProgressView(false);
                // The loader's result must be a ProductResponseEntity; any other ResponseEntity
                // subtype makes this cast throw.
                mFavoriteList = ((ProductResponseEntity) data).getProducts();
                // Each delivery replaces the adapter, so reloaded favorites are shown fresh rather
                // than appended.
                mAdapter = new BaseRecyclerAdapter(mFavoriteList, this);
                recyclerView.setAdapter(mAdapter);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<ResponseEntity> loader) {
        recyclerView.setAdapter(null);
    }

    @Override
    public void onCardItemClick(View view, int position, int[] viewPosition, Bundle data) {
        // Cards exist only after an adapter has been set, so mAdapter is non-null whenever a tap
        // arrives here.
        startActivity(ProductSwipeActivity.createIntent(getActivity(),
                mAdapter.getItemId(position), mAdapter.getDataSize(), LoaderType.LIKED_PRODUCT));
    }
}
