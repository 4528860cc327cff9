/*
 * Shows a swipeable page for each image in the list, loading each image from its URL while a
 * progress bar is shown, and reports taps through OnClickImageListener with the page's position.
 * ViewPager calls getCount for the page total, instantiateItem to build and attach a page,
 * isViewFromObject to match a page view to its key, and destroyItem to detach it.
 */
package com.alreto.android.ict4aps.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.vos.ImageEntity;

import java.util.List;

/**
 * One page per product image. A null list gives no pages. A click on a page reports its position.
 */
public class ImagesPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageEntity> mImages;
    private OnClickImageListener mOnClickImageListener;

    public ImagesPagerAdapter(Context context, List<ImageEntity> images, OnClickImageListener onClickImageListener) {
        mContext = context;
        mImages = images;
        mOnClickImageListener = onClickImageListener;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with attachToRoot false and added to the container by hand below, since this
        // method must both attach the page and return it.
        View page = LayoutInflater.from(mContext).inflate(R.layout.image_pager_item, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.image);
        PicassoImageLoader.loadImage(mContext, mImages.get(position).imageUrl, imageView,
                page.findViewById(R.id.progress_bar));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this page was built.
                mOnClickImageListener.onClick(position);
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    public interface OnClickImageListener {
        void onClick(int position);
    }
}
