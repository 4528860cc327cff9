/*
 * Fills a category card with its name, an optional plain-text description and a thumbnail of its
 * first image URL, or a placeholder image when there are no URLs. Every branch sets each view it
 * touches, since a holder is rebound to other categories as the list scrolls.
 */
package com.alreto.android.ict4aps.adapters.recycler.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.CategoryEntity;

/**
 * Category card of card_grid_element: label, description and the first category image.
 */
public class CategoryViewHolder extends AbstractViewHolder<CategoryEntity> {

    private ImageView mImage;
    private TextView mName;
    private TextView mDesc;
    private ProgressBar mProgress;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mName = (TextView) itemView.findViewById(R.id.name);
        mDesc = (TextView) itemView.findViewById(R.id.desc);
        mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }

    @Override
    public void bindViews(Context context, CategoryEntity category) {
        mName.setText(category.getName());
        // Layouts without a desc view leave mDesc null, so the description is set only where that
        // view exists.
        if (mDesc != null) {
            // Html.fromHtml turns the stored markup into text before cleanHtmlTags runs; an empty
            // or null description clears the view.
            mDesc.setText(TextUtils.isEmpty(category.getDescription()) ? ""
                    : Utils.Text.cleanHtmlTags(Html.fromHtml(category.getDescription()).toString()));
        }
        if (category.getImageUrls() != null && category.getImageUrls().length > 0) {
            // The progress bar is shown before the request and handed to the loader along with the
            // image view.
            mProgress.setVisibility(View.VISIBLE);
            PicassoImageLoader.loadThumbnail(context, category.getImageUrls()[0], mImage, mProgress);
        } else {
            // Hidden here because no load will run; without this, a recycled card keeps a spinner
            // from its previous category.
            mProgress.setVisibility(View.GONE);
            mImage.setImageResource(R.drawable.no_image_available);
        }
    }
}
