/*
 * Base for detail screens that show a parallax image pager above scrolling content. It inflates
 * the shared details layout, binds the views in onViewCreated, and registers itself as the scroll
 * callback. On every scroll, the toolbar fades from transparent to the primary color across the
 * image height, and the image pager shifts down by half the scroll distance. Subclasses fill the
 * title, web content, like icon and pager, and toggle the progress bar through showProgressView.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.view.DotsPagerIndicator;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.maps.SupportMapFragment;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseObservableScrollFragment extends BaseFragment
        implements ObservableScrollViewCallbacks {

    protected Toolbar toolbar;
    protected ViewPager imagePager;
    protected DotsPagerIndicator pagerIndicator;
    protected ObservableScrollView observableScrollView;
    protected TextView productTitleView;
    protected WebView contentTextView;
    protected ImageView likeView;
    protected SupportMapFragment mapFragment;
    protected ProgressBar progressBarView;

    /**
     * Scroll distance in pixels over which the toolbar goes from fully transparent to opaque. It
     * is read from dimension resources in onViewCreated.
     */
    private int mParallaxImageHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.details_base_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        imagePager = (ViewPager) view.findViewById(R.id.image_pager);
        pagerIndicator = (DotsPagerIndicator) view.findViewById(R.id.pager_indicator);
        observableScrollView = (ObservableScrollView) view.findViewById(R.id.scroll);
        contentTextView = (WebView) view.findViewById(R.id.content_text);
        // The content is rendered with JavaScript disabled. Making the view non-focusable keeps it
        // from taking focus inside the scroll view.
        contentTextView.getSettings().setJavaScriptEnabled(false);
        contentTextView.setFocusable(false);
        productTitleView = (TextView) view.findViewById(R.id.product_title);
        likeView = (ImageView) view.findViewById(R.id.like);
        progressBarView = (ProgressBar) view.findViewById(R.id.progress_bar);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_img_height);

        // The toolbar starts fully transparent so the image shows through before any scrolling.
        setBackgroundAlpha(toolbar, 0, getResources().getColor(R.color.primary_color));
        observableScrollView.setScrollViewCallbacks(this);
    }

    /**
     * Alpha is scaled to 0..255, clamped, and shifted into the top byte, and the base color's own
     * alpha is discarded. For example, 0.5 gives 127, which is 0x7F000000, plus the rgb bits.
     */
    protected void setBackgroundAlpha(View view, float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        view.setBackgroundColor(a + rgb);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.primary_color);
        // Alpha is the scrolled fraction of the image height, capped at 1. With a height of 300,
        // scrollY 150 gives 1 - 150/300 = 0.5, and any scrollY of 300 or more gives 1. A negative
        // scrollY gives a value below 0, which setBackgroundAlpha clamps.
        float alpha = 1 - (float) Math.max(0, mParallaxImageHeight - scrollY) / mParallaxImageHeight;
        setBackgroundAlpha(toolbar, alpha, baseColor);
        // Shifting the pager down by half the scroll makes it move up at half the content's speed,
        // which produces the parallax. The integer division drops odd pixels.
        ViewHelper.setTranslationY(imagePager, scrollY / 2);
    }

    /**
     * This callback and the next are left empty; they exist only because the callbacks interface
     * requires them.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Does nothing when the progress bar has not been bound yet.
     */
    protected void showProgressView(boolean show) {
        if (progressBarView != null) {
            if (show) {
                progressBarView.setVisibility(View.VISIBLE);
            } else {
                progressBarView.setVisibility(View.GONE);
            }
        }
    }
}
