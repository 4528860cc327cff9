/*
 * Line item wrapping one category; the adapter sees it as a category row tied to its section's
 * first position.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import com.alreto.android.ict4aps.vos.CategoryEntity;

public class CategoryDataLineItem extends LineItem<CategoryEntity> {

    public CategoryDataLineItem(CategoryEntity data, int sectionFirstPosition) {
        super(data, sectionFirstPosition);
    }

    @Override
    public int getViewType() {
        return CategoriesProductsRecyclerAdapter.VIEW_TYPE_CATEGORY;
    }
}
