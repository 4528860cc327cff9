/*
 * Paged product grid built on loader 0. The first page creates the adapter, and each later page is
 * appended to it. A scroll listener restarts the loader when the last item comes into view,
 * showing a footer spinner meanwhile. isAllDataLoaded also blocks further requests while a page is
 * in flight, so one scroll to the end starts one load. Paging stops once the adapter holds as many
 * items as the response's total.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.alreto.android.ict4aps.adapters.BaseRecyclerAdapter;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

public abstract class BaseRecyclerWithProgressFragment extends BaseRecyclerFragment
        implements LoaderManager.LoaderCallbacks<ResponseEntity>, OnCardItemClickListener {

    public static final String TAG = "--BaseRecyclerWithProg";

    protected BaseRecyclerAdapter mAdapter;

    /**
     * True while a page is loading or once everything is loaded. It is false only when another
     * page may be requested.
     */
    private boolean isAllDataLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLoader reuses a loader 0 that survived a view recreation, so its last result is
        // delivered again instead of starting a new fetch.
        getLoaderManager().initLoader(0, null, this);

        // Expects the recycler to already have a StaggeredGridLayoutManager; any other manager
        // type makes this cast throw.
        final StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item becomes visible
                if (!isAllDataLoaded
                        && lm.findLastVisibleItemPositions(new int[1])[0] == mAdapter.getItemCount() - 1) {
                    // The flag is set before restarting so that later scroll events cannot start
                    // more loads. onLoadFinished clears it while pages remain. With 20 items, the
                    // trigger fires when position 19 is the last visible one.
                    isAllDataLoaded = true;
                    mAdapter.enableProgressFooter(true);
                    Log.i(TAG, "OnScrollListener : restartLoader DATABASE_DATA_LOADER");
                    // Restarts the same loader id with no arguments; the new page arrives through
                    // onLoadFinished.
                    getLoaderManager().restartLoader(0, null, BaseRecyclerWithProgressFragment.this);

                }
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<ResponseEntity> loader, ResponseEntity productResultEntity) {
        switch (loader.getId()) {
            case 0:
                Log.i(TAG, "onLoadFinished : LOADING_PRODUCTS_FROM_NETWORK");
                // The first page creates the adapter and hides the progress bar; later pages are
                // appended. A view recreated while the adapter is kept (back stack, pager) gets the
                // last page delivered again: the new list then takes the pages already loaded.
                if (mAdapter == null) {
                    showProgressView(false);
                    mAdapter = new BaseRecyclerAdapter(((ProductResponseEntity) productResultEntity).getProducts(), this);
                    recyclerView.setAdapter(mAdapter);
                } else if (recyclerView.getAdapter() != mAdapter) {
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.add(((ProductResponseEntity) productResultEntity).getProducts());
                    mAdapter.notifyDataSetChanged();
                }
                Log.i(TAG, "onLoadFinished : count in adapter = " + mAdapter.getDataSize());
                // Paging ends when the adapter count equals the server's total. For example, a
                // total of 45 ends after pages of 20, 20 and 5.
                if (((ProductResponseEntity) productResultEntity).getTotal() == mAdapter.getDataSize()) {
                    isAllDataLoaded = true;
                    mAdapter.enableProgressFooter(false);
                    break;
                }
                // More items remain, so the next time the last item becomes visible another page
                // is requested. The footer stays enabled.
                isAllDataLoaded = false;
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<ResponseEntity> loader) {
        // Only detaches the adapter from the recycler; mAdapter and its data are kept.
        recyclerView.setAdapter(null);
    }
}
