package com.alreto.android.ict4aps.vos;

/**
 * Link between a product and one of its categories.
 */
public class ProductCategoryEntity {

    public int productId;
    public int categoryId;
}
