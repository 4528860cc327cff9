package com.alreto.android.ict4aps.adapters;

/**
 * Callback for a category pick: the category's id plus its name.
 */
public interface CategoryClickListener {
  public void onCategoryClick(int categoryId, String categoryName);
}
