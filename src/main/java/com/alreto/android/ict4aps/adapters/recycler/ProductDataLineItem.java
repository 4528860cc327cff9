package com.alreto.android.ict4aps.adapters.recycler;

import com.alreto.android.ict4aps.vos.ProductEntity;

/**
 * A product row. Its view type is VIEW_TYPE_PRODUCT, so the adapter uses the entity id as its item
 * id.
 */
public class ProductDataLineItem extends LineItem<ProductEntity> {

    public ProductDataLineItem(ProductEntity data, int sectionFirstPosition) {
        super(data, sectionFirstPosition);
    }

    @Override
    public int getViewType() {
        return CategoriesProductsRecyclerAdapter.VIEW_TYPE_PRODUCT;
    }
}
