/*
 * Starts the service either for the product list or for the liked products, using the start intent
 * of the matching handler.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.GetLikedProductsRequestHandler;
import com.alreto.android.ict4aps.servies.sync.io.handlers.ProductsRequestHandler;

public class ProductsRequestHelper {

    public static void requestGetProducts(Context context) {
        context.startService(ProductsRequestHandler.createStartIntent(context));
    }

    public static void requestGetLikedProducts(Context context) {
        // Liked products go through a separate handler from the full product list.
        context.startService(GetLikedProductsRequestHandler.createStartIntent(context));
    }

}
