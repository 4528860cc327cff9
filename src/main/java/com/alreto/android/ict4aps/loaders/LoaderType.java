/*
 * Names three kinds of loaded content: product, offer and liked product.
 */
package com.alreto.android.ict4aps.loaders;

public enum LoaderType {
    PRODUCT, OFFER, LIKED_PRODUCT
}
