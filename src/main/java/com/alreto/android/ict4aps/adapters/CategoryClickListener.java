package com.alreto.android.ict4aps.adapters;

/**
 * Callback for a category pick: the list position plus the category's string id.
 */
public interface CategoryClickListener {
  public void onCategoryClick(int position, String categoryId);
}
