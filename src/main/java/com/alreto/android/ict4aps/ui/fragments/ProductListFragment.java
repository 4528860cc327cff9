/*
 * Shows the subcategories and products under one parent category, with `parentId` taken from the
 * arguments or falling back to the root id. Loading is chained: the categories loader runs first
 * and builds a fresh adapter with only the direct children of `parentId`. Only then is the
 * products loader started, and its result is added to that same adapter. The adapter goes onto the
 * list only after both loads finish. Clicking a category pushes a new instance of this fragment
 * for that category onto the back stack, and clicking a product opens the swipe screen.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.CategoryClickListener;
import com.alreto.android.ict4aps.adapters.ProductClickListener;
import com.alreto.android.ict4aps.adapters.recycler.CategoriesProductsRecyclerAdapter;
import com.alreto.android.ict4aps.loaders.CategoriesLoader;
import com.alreto.android.ict4aps.loaders.LoaderType;
import com.alreto.android.ict4aps.loaders.ProductsLoader;
import com.alreto.android.ict4aps.ui.activities.ProductSwipeActivity;
import com.alreto.android.ict4aps.vos.CategoriesResponseEntity;
import com.alreto.android.ict4aps.vos.CategoryEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;
import com.alreto.android.ict4aps.vos.items.ScreenMessage;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseRecyclerFragment implements
        CategoryClickListener, ProductClickListener, LoaderManager.LoaderCallbacks<ResponseEntity> {

    private static final int CATEGORIES_LOADER_ID = 0;
    private static final int PRODUCTS_LOADER_ID = 1;
    private static final String EXTRA_PARENT_CATEGORY_ID = "\u00a0com.ict4apps.extras.CATEGORY_ID";

    private static final int ROOT_CATEGORY_ID = 0;

    /**
     * Id of the category whose children are listed; it is also passed to the adapter and used as
     * the products loader's category filter.
     */
    private int parentId;

    private CategoriesProductsRecyclerAdapter adapter;

    private TextView mNoItemView;

    public static ProductListFragment newInstance(int parentId) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_PARENT_CATEGORY_ID, parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment lists the root category's children. Retaining the
        // instance keeps `parentId` and the built adapter across configuration changes.
        parentId = getArguments() != null ? getArguments().getInt(EXTRA_PARENT_CATEGORY_ID) : ROOT_CATEGORY_ID;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (v != null) {
            mNoItemView = (TextView)v.findViewById(R.id.screen_message);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any empty-list message left from an earlier load; `onLoadFinished` decides again
        // whether to show it.
        mNoItemView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the categories loader starts here, because the products branch of `onLoadFinished`
        // needs the adapter that the categories branch creates.
        getLoaderManager().initLoader(CATEGORIES_LOADER_ID, null, this);
    }

    @Override
    public void onProductClick(int position, int categoryId) {
        // The 100 passed here matches the page size the products loader requests in
        // `onCreateLoader`.
        startActivity(ProductSwipeActivity.
                createIntent(getActivity(), adapter.getItemId(position), 100, categoryId, LoaderType.PRODUCT));
    }

    @Override
    public Loader<ResponseEntity> onCreateLoader(int id, Bundle args) {
        Loader<ResponseEntity> loader = null;
        switch (id) {
            case CATEGORIES_LOADER_ID:
                // The progress view is shown only when the first loader of the chain starts, and
                // it is hidden when the products load finishes. Unknown ids leave the loader null.
                showProgressView(true);
                loader = new CategoriesLoader(getActivity(), true);
                break;
            case PRODUCTS_LOADER_ID:
                loader = new ProductsLoader.Builder()
                        .setSize(100)
                        .setCategoryId(parentId)
                        .build(getActivity());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ResponseEntity> loader, ResponseEntity responseEntity) {
        switch (loader.getId()) {
            case CATEGORIES_LOADER_ID:
                // A new adapter is built on every categories result. It receives only the direct
                // children of `parentId`, and then the products load is chained.
                adapter = new CategoriesProductsRecyclerAdapter(getActivity(), parentId, this, this);
                adapter.addCategories(getChildCategories(((CategoriesResponseEntity) responseEntity).getCategories(), parentId));
                getLoaderManager().initLoader(PRODUCTS_LOADER_ID, null, this);
                break;
            case PRODUCTS_LOADER_ID:
                adapter.addProducts(((ProductResponseEntity) responseEntity).getProducts());
                // The adapter is attached only now, so categories never appear on their own before
                // the products arrive.
                recyclerView.setAdapter(adapter);
                showProgressView(false);
                // If neither children nor products exist, the empty screen shows the product
                // message's image above its text.
                if (adapter.getItemCount() != 0) {
                    mNoItemView.setVisibility(View.GONE);
                } else {
                    mNoItemView.setCompoundDrawablesWithIntrinsicBounds(0, ScreenMessage.PRODUCT.imageResId, 0, 0);
                    mNoItemView.setText(ScreenMessage.PRODUCT.messageResId);
                    mNoItemView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<ResponseEntity> loader) {
        // Detaches the adapter so the list no longer shows data from the reset loader.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onCategoryClick(int categoryId, String categoryName) {
        // Replaces the content with a child listing and adds it to the back stack, so Back returns
        // to this level.
        getBaseActivity().getSupportFragmentManager().
                beginTransaction().replace(R.id.content_frame, newInstance(categoryId))
                .addToBackStack("category").commit();
    }

    /**
     * Keeps only entries whose parent id equals `parentId`, in input order. For example, parents
     * [0, 0, 3] with `parentId` 0 give the first two entries, and an empty input gives an empty
     * list.
     */
    private List<CategoryEntity> getChildCategories(List<CategoryEntity> categories, int parentId) {
        List<CategoryEntity> result = new ArrayList<>();
        for (CategoryEntity category : categories) {
            if (category.parentCategoryId == parentId) {
                result.add(category);
            }
        }
        return result;
    }

}
