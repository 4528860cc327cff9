/*
 * Fills a product card with its name, an optional creation date, an optional plain-text
 * description and a thumbnail of its first image URL, or a placeholder image when there are no
 * URLs. Each view that exists is set on every bind, so a recycled card shows nothing of the
 * product it held before.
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
import com.alreto.android.ict4aps.utils.DateFormatter;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.ProductEntity;

/**
 * Product card of card_grid_element: name, description, creation date and the first image.
 * desc and time are optional in the layout.
 */
public class ProductViewHolder extends AbstractViewHolder<ProductEntity> {

    private ImageView mImage;
    private TextView mName;
    private TextView mDesc;
    private TextView mTime;
    private ProgressBar mProgress;

    public ProductViewHolder(View itemView) {
        super(itemView);
        mImage = (ImageView) itemView.findViewById(R.id.image);
        mName = (TextView) itemView.findViewById(R.id.name);
        mDesc = (TextView) itemView.findViewById(R.id.desc);
        mTime = (TextView) itemView.findViewById(R.id.time);
        mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }

    @Override
    public void bindViews(Context context, ProductEntity product) {
        mName.setText(product.name);
        // Only layouts with a time view show the date; it is made visible here whatever visibility
        // the layout gave it.
        if (mTime != null) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateFormatter.getLocalizedDate(product.createdDate));
        }
        if (mDesc != null) {
            // Empty or null descriptions give an empty text; otherwise Html.fromHtml renders the
            // markup to text before cleanHtmlTags runs.
            mDesc.setText(TextUtils.isEmpty(product.description) ? ""
                    : Utils.Text.cleanHtmlTags(Html.fromHtml(product.description).toString()));
        }
        if (product.getImagesUrls() != null && product.getImagesUrls().length > 0) {
            mProgress.setVisibility(View.VISIBLE);
            // Only the first URL is loaded, and the progress bar is passed along with the image
            // view.
            PicassoImageLoader.loadThumbnail(context, product.getImagesUrls()[0], mImage, mProgress);
        } else {
            // No load runs here, so the spinner is hidden and the placeholder drawable replaces
            // any earlier thumbnail.
            mProgress.setVisibility(View.GONE);
            mImage.setImageResource(R.drawable.no_image_available);
        }
    }
}
