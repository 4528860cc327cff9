package com.alreto.android.ict4aps.adapters;

/**
 * Callback for a product pick: the list position plus the numeric product id.
 */
public interface ProductClickListener {
    public void onProductClick(int position, int productId);
}
