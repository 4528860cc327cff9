/*
 * Wraps the single product like carried by a like response.
 */
package com.alreto.android.ict4aps.vos;

public class LikeResponse {
    private LikeEntity productLike;

    public LikeEntity getProductLike() {
        return productLike;
    }
}
