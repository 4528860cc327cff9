package com.alreto.android.ict4aps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of the attached pager, centred in a row; the current page's dot is
 * opaque, the others faded. Nothing is drawn while the pager has no adapter.
 */
public class DotsPagerIndicator extends View {

    private static final int DOT_COLOR = Color.WHITE;
    private static final int DOT_INACTIVE_COLOR = 0x80FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private ViewPager mPager;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public DotsPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpacing = 12 * density;
    }

    /**
     * Call after the pager has its adapter. Calling again moves the indicator to the new pager.
     */
    public void setPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPager = pager;
        mPager.addOnPageChangeListener(mPageChangeListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        int current = mPager.getCurrentItem();
        float x = (getWidth() - (count - 1) * mSpacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? DOT_COLOR : DOT_INACTIVE_COLOR);
            canvas.drawCircle(x + i * mSpacing, y, mRadius, mPaint);
        }
    }
}
