/*
 * Shows one product's details: its HTML description, title, image pager, like button and, when the
 * product has coordinates, a map. The product id comes from the arguments, or else from the
 * activity's intent extra, and feeds two loaders. PRODUCT_BY_ID_LOADER fills mProductEntity, then
 * showData populates the views and the menu is rebuilt to offer sharing. LIKE_LOADER reads a
 * cursor from ProductDBHelper.LikedProducts to set the heart. Like taps send requests through
 * LikesRequestHelper, and the result arrives as a local broadcast, received only while resumed,
 * that updates the heart. The map, share and like handlers read mProductEntity.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.ImagesPagerAdapter;
import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.loaders.ProductByIdLoader;
import com.alreto.android.ict4aps.servies.sync.io.helper.LikesRequestHelper;
import com.alreto.android.ict4aps.ui.activities.LoginActivity;
import com.alreto.android.ict4aps.ui.activities.ShowProductActivity;
import com.alreto.android.ict4aps.ui.activities.ViewImageActivity;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.IntentUtils;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.ImageEntity;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.List;

public class ProductDetailFragment extends BaseObservableScrollFragment implements LoaderManager.LoaderCallbacks<ProductEntity>, OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Key used both in the arguments bundle and in saved instance state.
     */
    public static final String PRODUCT_ID = "com.ict4apps.state.PRODUCT_ID";
    public static final int PRODUCT_BY_ID_LOADER = 0;
    /**
     * LIKE_LOADER is initialized with likeLoaderCallbacks rather than this, so this class's
     * onCreateLoader only builds PRODUCT_BY_ID_LOADER.
     */
    public static final int LIKE_LOADER = 1;

    private ProductEntity mProductEntity;
    /**
     * -1 until an id is found; if neither the arguments nor the intent supply one, -1 is passed to
     * both loaders.
     */
    private int mProductId = -1;

    /**
     * Current heart state. Only toggleLikeButton writes it; setupLike and the like click handler
     * read it.
     */
    private boolean mIsLiked;

    private FrameLayout mMapFrame;

    public static ProductDetailFragment newInstance(int productId) {
        Bundle bundle = new Bundle();
        bundle.putInt(PRODUCT_ID, productId);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // onActivityCreated re-reads the id afterwards, so this restored value survives only
            // when there are no arguments and the intent lacks the extra.
            mProductId = savedInstanceState.getInt(PRODUCT_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view stays visible until PRODUCT_BY_ID_LOADER delivers.
        showProgressView(true);
        mMapFrame = (FrameLayout) view.findViewById(R.id.map_frame);
        getBaseActivity().setSupportActionBar(toolbar);
        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            Utils.System.makeTransparentStatusBar(getBaseActivity(), toolbar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments take priority. If they exist but lack the key, the id becomes -1 and the
        // intent is not checked.
        if (arguments != null) {
            mProductId = arguments.getInt(PRODUCT_ID, -1);
        } else if (getActivity().getIntent().hasExtra(ShowProductActivity.EXTRA_PRODUCT_ID)) {
            mProductId = getActivity().getIntent().getIntExtra(ShowProductActivity.EXTRA_PRODUCT_ID, -1);
        }
        // The id must be settled first, because both loaders receive mProductId when they are
        // created. initLoader reuses an existing loader with the same id instead of building a new
        // one.
        getLoaderManager().initLoader(PRODUCT_BY_ID_LOADER, null, this);
        getLoaderManager().initLoader(LIKE_LOADER, null, likeLoaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> likeLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Ignores id and always builds the like query for the current mProductId.
            return ProductDBHelper.LikedProducts.createGetLikeLoader(getActivity(), mProductId);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // The product counts as liked when the cursor has at least one row; a null cursor
            // means not liked.
            toggleLikeButton(cursor != null && cursor.getCount() > 0);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    private BroadcastReceiver likesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            // If STATUS_EXTRA is false or missing, the heart stays as it is whatever RESULT_EXTRA
            // holds.
            boolean status = intent.getBooleanExtra(BroadcastNotificationsHelper.Likes.STATUS_EXTRA, false);
            boolean liked = intent.getBooleanExtra(BroadcastNotificationsHelper.Likes.RESULT_EXTRA, false);
            if (status) {
                toggleLikeButton(liked);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so like results broadcast while the
        // fragment is paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(likesReceiver, new IntentFilter(BroadcastNotificationsHelper.Likes.ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(likesReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it after recreation.
        outState.putInt(PRODUCT_ID, mProductId);
    }

    private void showData() {
        if (mProductEntity != null) {
            // Html.fromHtml returns a Spanned, and %s formats it with toString, so contentTextView
            // gets the description's text without its original tags, wrapped in a justified body.
            String content = String.format("<html><body style=\"text-align:justify\">%s</body><html>", Html.fromHtml(mProductEntity.description));
            contentTextView.loadData(content, "text/html; charset=UTF-8", null);
            setupLike();
            // With no coordinates the map frame is hidden and no map fragment is added.
            if (mProductEntity.getCoordinates() != null) {
                setupMap();
            } else {
                mMapFrame.setVisibility(View.GONE);
            }
            productTitleView.setText(mProductEntity.name);
            // Re-applies the stored like state, which covers the like loader finishing before the
            // product.
            toggleLikeButton(mIsLiked);
            viewImages(mProductEntity.imageEntities);
        }
    }

    /**
     * The argument is the current state: liked sends a removal, not liked sends an addition, and
     * both pass the current likesCount. The heart only changes when the broadcast comes back.
     */
    private void toggleLike(boolean isLiked) {
        if (isLiked) {
            LikesRequestHelper.requestRemoveLike(getActivity(), mProductEntity.getId(), mProductEntity.likesCount);
        } else {
            LikesRequestHelper.requestAddLike(getActivity(), mProductEntity.getId(), mProductEntity.likesCount);
        }
    }

    private void viewImages(List<ImageEntity> images) {
        ImagesPagerAdapter imagesPagerAdapter = new ImagesPagerAdapter(getActivity(), images, new ImagesPagerAdapter.OnClickImageListener() {
            @Override
            public void onClick(int position) {
                // Passes the tapped index with every image URL, so the viewer knows which image
                // was chosen.
                Intent intent = ViewImageActivity.createStartIntent(getActivity(), position, mProductEntity.getImagesUrls());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        imagePager.setAdapter(imagesPagerAdapter);
        pagerIndicator.setPager(imagePager);
    }

    @Override
    public Loader<ProductEntity> onCreateLoader(int id, Bundle args) {
        Loader<ProductEntity> loader = null;
        switch (id) {
            case PRODUCT_BY_ID_LOADER:
                // mProductId is read here, when the loader is created.
                loader = new ProductByIdLoader(getActivity(), mProductId);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<ProductEntity> loader, ProductEntity productEntity) {
        switch (loader.getId()) {
            case PRODUCT_BY_ID_LOADER:
                showProgressView(false);
                mProductEntity = productEntity;
                showData();
                getActivity().supportInvalidateOptionsMenu();
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<ProductEntity> loader) {
        // The loaded data is no longer valid, so the pager drops its adapter.
        imagePager.setAdapter(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means the share item is never inflated twice when the menu is rebuilt.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        // Share is offered once the product has loaded; onLoadFinished rebuilds the menu.
        if (mProductEntity != null) {
            inflater.inflate(R.menu.share, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.share:
                createShareIntent();
                break;
        }
        // Returns true for every item, so unhandled items are also reported as consumed.
        return true;
    }

    private void createShareIntent() {
        String[] images = mProductEntity.getImagesUrls();
        // With images, the first URL is fetched and shared as a file; with none, startShareIntent
        // gets a null file.
        if (images != null && images.length > 0) {
            createShareIntentWithImage(images[0]);
        } else {
            startShareIntent(null);
        }
    }

    private void setupMap() {
        FragmentManager fm = getChildFragmentManager();
        // Reuses a map fragment already in map_frame, for example after recreation, instead of
        // adding another each time showData runs.
        mapFragment = ((SupportMapFragment) fm.findFragmentById(R.id.map_frame));
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_frame, mapFragment).commit();
        }
        // onMapReady is called later, once the map is available.
        mapFragment.getMapAsync(this);
    }

    private void toggleLikeButton(boolean liked) {
        mIsLiked = liked;
        // Keeps the field and the icon in step: a filled heart when liked, an outline otherwise.
        likeView.setImageResource(mIsLiked ? R.drawable.ic_heart_like : R.drawable.ic_heart_border);
    }

    private void setupLike() {
        likeView.setVisibility(View.VISIBLE);
        likeView.setImageResource(mIsLiked ? R.drawable.ic_heart_like : R.drawable.ic_heart_border);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null user id means no one is signed in, so the tap opens LoginActivity instead
                // of sending a like request.
                Long userId = Ict4AppsApplication.getApplication().getCurrentUserId();
                if (userId == null) {
                    startActivity(LoginActivity.createStartIntent(getActivity()));
                } else {
                    toggleLike(mIsLiked);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Drops a marker on the product coordinates and zooms to level 15. Panning is disabled,
        // and a tap goes to onMapClick, which starts the intent from
        // IntentUtils.createGoogleMapIntent.
        googleMap.addMarker(new MarkerOptions().position(mProductEntity.getCoordinates()));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mProductEntity.getCoordinates(), 15));
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        startActivity(IntentUtils.createGoogleMapIntent(mProductEntity));
    }

    private void createShareIntentWithImage(String image) {
        // Sharing waits for the image file: startShareIntent runs only when onImageLoaded is
        // called back.
        PicassoImageLoader.loadImageForSharing(getActivity(), image, new PicassoImageLoader.ImageLoaderCallback() {
            @Override
            public void onImageLoaded(File file) {
                startShareIntent(file);
            }
        });
    }

    private void startShareIntent(File file) {
        Intent intent = IntentUtils.createShareEntity(file, mProductEntity);
        // Wraps the share intent in a chooser titled with the share_with string.
        startActivity(Intent.createChooser(intent, getString(R.string.share_with)));
    }
}
