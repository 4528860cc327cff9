/*
 * Wraps the product list carried by a products response.
 */
package com.alreto.android.ict4aps.vos;

import java.util.List;

public class GetProductsResponse {

    private List<ProductEntity> products;

    public List<ProductEntity> getProducts() {
        return products;
    }
}
