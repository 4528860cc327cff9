package com.alreto.android.ict4aps.adapters;

/**
 * Callback for a product pick: the list position plus the id of the category it is listed under.
 */
public interface ProductClickListener {
    public void onProductClick(int position, int categoryId);
}
