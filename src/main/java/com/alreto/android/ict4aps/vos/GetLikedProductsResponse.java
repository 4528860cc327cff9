/*
 * Wraps a product list returned for liked products and can turn it into like records for a given
 * user.
 */
package com.alreto.android.ict4aps.vos;

import java.util.ArrayList;
import java.util.List;

public class GetLikedProductsResponse {

    private List<ProductEntity> products;

    /**
     * Builds one LikeEntity per product, pairing userId with the product id, in list order. A null
     * products list makes the loop throw NullPointerException.
     */
    public List<LikeEntity> getLikes(long userId) {
        List<LikeEntity> likes = new ArrayList<>();
        for (ProductEntity productEntity : products) {
            likes.add(new LikeEntity(userId, productEntity.getId()));
        }
        return likes;
    }

    public List<ProductEntity> getProductList(){
        return products;
    }
}
