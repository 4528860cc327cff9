package com.alreto.android.ict4aps.vos;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products and the number of all products that match the request.
 */
public class ProductResponseEntity implements ResponseEntity {

    /**
     * Starts as an empty list; adapters append later pages to the list of the first page.
     */
    private List<ProductEntity> products = new ArrayList<>();
    private int total;

    public List<ProductEntity> getProducts() {
        return products;
    }

    public int getTotal() {
        return total;
    }
}
