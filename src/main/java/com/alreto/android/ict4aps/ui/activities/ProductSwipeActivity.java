/*
 * Shows a swipeable pager of products, one fragment per product, opened at the product the caller
 * passed in. createIntent packs the product id, page size, optional category and loader type into
 * extras. onCreate reads them back through getIntentData and starts the loader that matches the
 * type. When that loader delivers, the progress bar is hidden, the product list fills a
 * SwipeFragmentsAdapter and the pager jumps to the matching entry. The intent fields must be read
 * before any loader is started, because onCreateLoader builds its query from them.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.SwipeFragmentsAdapter;
import com.alreto.android.ict4aps.loaders.LikedProductsLoader;
import com.alreto.android.ict4aps.loaders.LoaderType;
import com.alreto.android.ict4aps.loaders.ProductsLoader;
import com.alreto.android.ict4aps.loaders.SpacialOffersLoader;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;
import com.alreto.android.ict4aps.vos.ResponseEntity;

import java.util.List;

public class ProductSwipeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<ResponseEntity> {

    /**
     * Loader ids, one per LoaderType; onCreate picks the id and onCreateLoader maps it back to the
     * loader class to build.
     */
    private static final int PRODUCTS_LOADER = 1;
    private static final int OFFERS_LOADER = 2;
    private static final int LIKED_PRODUCT_LOADER = 3;

    public static final String EXTRA_CURRENT_PRODUCT_ID = "com.ict4apps.extra.CURRENT_PRODUCT_ID";
    public static final String EXTRA_PAGE_SIZE = "com.ict4apps.extra.PAGE_SIZE";
    public static final String EXTRA_CATEGORY_ID = "com.ict4apps.extra.CATEGORY_ID";
    public static final String EXTRA_LOADER_TYPE = "com.ict4apps.extra.LOADER_TYPE";

    /**
     * Filled from the intent extras in getIntentData, with -1 as the default for each number when
     * its extra is absent.
     */
    private long mCurrentProductId;
    private int mPageSize;
    private int mCategoryId;
    private LoaderType mLoaderType;

    private ViewPager mFragmentPager;
    private ProgressBar mProgressBarView;

    /**
     * Stores every argument as an extra under the EXTRA_ keys; the loader type goes in as a
     * Serializable and is read back with getSerializableExtra.
     */
    public static Intent createIntent(Context ctx, long currentProductId, int pageSize, int categoryId,
                                      LoaderType loaderType) {
        Intent intent = new Intent(ctx, ProductSwipeActivity.class);
        intent.putExtra(EXTRA_CURRENT_PRODUCT_ID, currentProductId);
        intent.putExtra(EXTRA_PAGE_SIZE, pageSize);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_LOADER_TYPE, loaderType);
        return intent;
    }

    /**
     * Passes -1 as the category id, the same value getIntentData falls back to when no category
     * extra exists.
     */
    public static Intent createIntent(Context ctx, long currentProductId, int pageSize, LoaderType loaderType) {
        return createIntent(ctx, currentProductId, pageSize, -1, loaderType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        mFragmentPager = (ViewPager) findViewById(R.id.fragments_pager);
        mProgressBarView = (ProgressBar) findViewById(R.id.progress_bar);

        showProgressView(true);

        // Must run before the loader switch below, because mLoaderType picks the loader and the
        // other fields configure it.
        getIntentData();

        switch (mLoaderType) {
            case PRODUCT:
                // restartLoader rather than initLoader, so the loader is built anew from the
                // current intent fields even if one with this id already exists.
                getSupportLoaderManager().restartLoader(PRODUCTS_LOADER, null, this);
                break;
            case OFFER:
                getSupportLoaderManager().restartLoader(OFFERS_LOADER, null, this);
                break;
            case LIKED_PRODUCT:
                getSupportLoaderManager().restartLoader(LIKED_PRODUCT_LOADER, null, this);
                break;
        }
    }

    @Override
    public Loader<ResponseEntity> onCreateLoader(int id, Bundle args) {
        Loader<ResponseEntity> loader = null;
        switch (id) {
            case PRODUCTS_LOADER:
                loader = new ProductsLoader.Builder()
                        .setCategoryId(mCategoryId)
                        .setSize(mPageSize)
                        .build(this);
                break;
            case OFFERS_LOADER:
                loader = new SpacialOffersLoader.Builder()
                        .setSize(mPageSize)
                        .build(this);
                break;

            case LIKED_PRODUCT_LOADER:
                loader = new LikedProductsLoader.Builder()
                        .setSize(mPageSize)
                        .build(this);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ResponseEntity> loader, ResponseEntity data) {
        showProgressView(false);
        // The result is cast to ProductResponseEntity, so every loader started here has to deliver
        // that subtype.
        List<ProductEntity> productEntities = ((ProductResponseEntity) data).getProducts();
        fillContents(productEntities);
    }

    @Override
    public void onLoaderReset(Loader<ResponseEntity> loader) {
    }

    /**
     * A null list leaves the pager without an adapter. Otherwise a linear search finds the
     * position whose id equals mCurrentProductId. With ids 10, 20, 30 and a current id of 20, the
     * loop stops at index 1. With no match it runs out at index 3, the list size, and that value
     * is handed to setCurrentItem.
     */
    private void fillContents(List<ProductEntity> productEntities) {
        if (productEntities != null) {
            SwipeFragmentsAdapter adapter = new SwipeFragmentsAdapter(getSupportFragmentManager(), productEntities);
            mFragmentPager.setAdapter(adapter);

            int currentItem = 0;
            for (; currentItem < productEntities.size(); currentItem++) {
                if (mCurrentProductId == productEntities.get(currentItem).id) {
                    break;
                }
            }
            mFragmentPager.setCurrentItem(currentItem);
        }
    }

    /**
     * Missing numeric extras default to -1; a missing loader type yields null.
     */
    private void getIntentData() {
        mCategoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
        mCurrentProductId = getIntent().getLongExtra(EXTRA_CURRENT_PRODUCT_ID, -1);
        mPageSize = getIntent().getIntExtra(EXTRA_PAGE_SIZE, -1);
        mLoaderType = (LoaderType) getIntent().getSerializableExtra(EXTRA_LOADER_TYPE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    protected void showProgressView(boolean show) {
        if (show) {
            mProgressBarView.setVisibility(View.VISIBLE);
        } else {
            mProgressBarView.setVisibility(View.GONE);
        }
    }
}
