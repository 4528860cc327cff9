/*
 * Shows every product so the user can pick items for a new track. Categories load first, and only
 * then are up to 100 products loaded. Each product gets the names of its categories before the
 * selectable list is shown. The floating button passes the selected items to the track-creation
 * screen.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.TrackingSelectAdapter;
import com.alreto.android.ict4aps.loaders.CategoriesLoader;
import com.alreto.android.ict4aps.loaders.ProductsLoader;
import com.alreto.android.ict4aps.ui.activities.BaseActivity;
import com.alreto.android.ict4aps.vos.CategoriesResponseEntity;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

import java.util.List;

public class TrackingFragment extends BaseRecyclerFragment implements LoaderManager.LoaderCallbacks<ResponseEntity>,
        View.OnClickListener {

    private static final int TRACKING_PRODUCTS_LOADER = 0;
    private static final int CATEGORIES_LOADER = 1;

    private TrackingSelectAdapter mAdapter;
    private List<ProductEntity> mProductList;
    private List<CategoryEntity> mCategoryList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgressView(true);
        setupFAB(R.mipmap.ic_tick, this);
        // Categories are loaded first, because naming the products needs `mCategoryList` to be
        // filled.
        getLoaderManager().initLoader(CATEGORIES_LOADER, null, this);
    }

    @Override
    public Loader<ResponseEntity> onCreateLoader(int id, Bundle args) {
        Loader<ResponseEntity> loader = null;
        switch (id) {
            case TRACKING_PRODUCTS_LOADER:
                loader = new ProductsLoader.Builder()
                        .setSize(100)
                        .build(getActivity());
                break;
            case CATEGORIES_LOADER:
                // Unknown ids leave the loader null.
                loader = new CategoriesLoader(getActivity(), false);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ResponseEntity> loader, ResponseEntity data) {
        switch (loader.getId()) {
            case TRACKING_PRODUCTS_LOADER:
                showProgressView(false);
                mProductList = ((ProductResponseEntity) data).getProducts();
                // Runs only after the categories result, since this loader is started from that
                // branch.
                addCategoryNamesToProduct();
                mAdapter = new TrackingSelectAdapter(getActivity(), mProductList);
                recyclerView.setAdapter(mAdapter);
                break;
            case CATEGORIES_LOADER:
                mCategoryList = ((CategoriesResponseEntity) data).getCategories();
                // Chaining here ensures `mCategoryList` is set before product names are attached.
                getLoaderManager().initLoader(TRACKING_PRODUCTS_LOADER, null, this);
                break;
        }
    }

    /**
     * For each product, adds the name of each matching category in the order of the product's
     * category ids. For example, ids [2, 5] with categories 2 and 5 present add both names. Ids
     * without a match are skipped, products with null ids are left alone, and the inner loop stops
     * at the first match.
     */
    private void addCategoryNamesToProduct() {
        for (ProductEntity product : mProductList) {
            if (product.getCategoriesIds() != null) {
                for (Integer id : product.getCategoriesIds()) {
                    for (CategoryEntity category : mCategoryList) {
                        if (category.getId() == id) {
                            product.addCategoryName(category.getName());
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<ResponseEntity> loader) {
        // Detaches the adapter so the list no longer shows data from the reset loader.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the creation screen with the items currently selected in the adapter.
            case R.id.fab:
                ((BaseActivity) getActivity()).
                        replaceFragment(TrackingCreateFragment.createFragment(mAdapter.getSelectedItems()), true);
                break;
        }
    }

}
