/*
 * Base for product grids fed by a Cursor loader. Subclasses supply the loader through
 * createLoader. The first result after onActivityCreated is parsed into ProductEntity objects and
 * shown in a ProductsRecyclerAdapter. Once that adapter exists, later results from the same loader
 * are ignored until the next onActivityCreated clears it.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.adapters.recycler.ProductsRecyclerAdapter;
import com.alreto.android.ict4aps.utils.ParseHelper;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.List;
import java.util.Random;

public abstract class BaseProductsFragment extends BaseRecyclerFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, OnCardItemClickListener {

    /**
     * Chosen at random once per instance in onCreate and never saved. A fragment recreated by the
     * system therefore starts with a different loader id.
     */
    private int loaderId;

    protected ProductsRecyclerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaderId = new Random().nextInt();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restartLoader discards any existing loader with this id and queries again. A view
        // recreated from the back stack gets a new adapter from that query.
        adapter = null;
        getLoaderManager().restartLoader(loaderId, null, this);
    }

    private void fillContents(Cursor cursor) {
        List<ProductEntity> productEntityList = ParseHelper.parseProductList(cursor);

        // The empty-state label is hidden only when there are items. On a null or empty list it
        // stays visible and no adapter is set, so adapter remains null and the next delivery will
        // try again.
        hideNoItemsLabel(productEntityList);

        if (productEntityList != null && productEntityList.size() > 0) {
            adapter = new ProductsRecyclerAdapter(getActivity(), R.layout.card_grid_element,
                    productEntityList, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return createLoader(bundle);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Results after the adapter has been built are skipped. isAdded keeps getActivity from
        // being used after the fragment has been detached.
        if (adapter == null && isAdded()) {
            fillContents(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the adapter when the loader's cursor is being released.
        recyclerView.setAdapter(null);
    }

    /**
     * Does nothing here; subclasses override it to react to card taps.
     */
    @Override
    public void onCardItemClick(View view, int position, int[] viewPosition, Bundle data) {

    }

    protected abstract Loader<Cursor> createLoader(Bundle data);

    protected abstract String getSelectionStrategy();

}
