/*
 * Full-screen image gallery. The intent carries an array of image URLs and a start position; an
 * ImagesAdapter pages through the images in a ViewPager, and a dot indicator tracks the current
 * page. Back and the up item both close the screen with a slide animation.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.ImagesAdapter;
import com.alreto.android.ict4aps.view.DotsPagerIndicator;

public class ViewImageActivity extends BaseActivityWithoutNavigation {

    public static final String EXTRA_POSITION = "com.alreto.ict4apps.extras.POSITION";
    public static final String EXTRA_IMAGE_URLS = "com.alreto.ict4apps.extras.IMAGE_URLS";

    private int mImagePosition;
    private String[] mImageUrls;

    private ViewPager mViewPager;
    private DotsPagerIndicator mPagerIndicator;

    public static Intent createStartIntent(Context ctx, int position, String[] imageUrls) {
        Intent intent = new Intent(ctx, ViewImageActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_IMAGE_URLS, imageUrls);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before content is added.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.view_image_activity_layout);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mPagerIndicator = (DotsPagerIndicator) findViewById(R.id.indicator);

        // Defaults to the first image when no position was passed.
        mImagePosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mImageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);

        initAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up item goes through onBackPressed, so it closes with the same slide
                // animation.
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    private void initAdapter() {
        ImagesAdapter adapter = new ImagesAdapter(getSupportFragmentManager(), mImageUrls);
        // The adapter is set before the pager jumps to mImagePosition, since the pager can only
        // select pages its adapter provides.
        mViewPager.setAdapter(adapter);
        mPagerIndicator.setPager(mViewPager);
        mViewPager.setCurrentItem(mImagePosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit transition with the slide-left-in and slide-right-out
        // animations for this close.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
