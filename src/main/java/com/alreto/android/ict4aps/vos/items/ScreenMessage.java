/*
 * Pairs each empty-list case with a message string and an image, and applies both to one TextView.
 */
package com.alreto.android.ict4aps.vos.items;

import android.widget.TextView;

import com.alreto.android.ict4aps.R;

public enum ScreenMessage {

    SEARCH(R.string.no_items_search_message, R.drawable.no_items_search),
    PRODUCT(R.string.no_items_product_message, R.drawable.no_items_product),
    /**
     * Reuses the SEARCH message and image rather than having its own.
     */
    BLOG(R.string.no_items_search_message, R.drawable.no_items_search),
    TRACKING(R.string.no_items_tracking_message, R.drawable.no_items_tracking);

    public final int messageResId;
    public final int imageResId;

    ScreenMessage(int messageResId, int imageResId) {
        this.messageResId = messageResId;
        this.imageResId = imageResId;
    }

    public void setupMessage(TextView messageView) {
        messageView.setText(messageResId);
        // Passing 0 for the left, right and bottom sides leaves them without a drawable, so the
        // image shows above the text at its intrinsic size.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
    }
}
