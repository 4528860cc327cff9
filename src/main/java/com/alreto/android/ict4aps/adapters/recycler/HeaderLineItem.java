/*
 * Line item for a section title. It overrides isHeader to return true, so the adapter gives it
 * full width and no click listener.
 */
package com.alreto.android.ict4aps.adapters.recycler;

public class HeaderLineItem extends LineItem<String> {

    public HeaderLineItem(String data, int sectionFirstPosition) {
        super(data, sectionFirstPosition);
    }

    @Override
    public int getViewType() {
        return CategoriesProductsRecyclerAdapter.VIEW_TYPE_HEADER;
    }

    @Override
    public boolean isHeader() {
        return true;
    }
}
