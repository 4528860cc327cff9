/*
 * Downloads the catalogue in pages of PAGE_SIZE and keeps every page in memory, touching the
 * database only after the last page has arrived. The write then runs in three steps that share one
 * timestamp. syncProducts stores all products with that time. syncProductsCategories then writes
 * each category's product list built by groupByCategory. Finally removeOld is called with the same
 * time.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.db.helpers.ProductDBHelper;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.ProductResponseEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the whole catalogue page by page, stores the products with their likes, images and
 * category links, and drops the stored products the server no longer has.
 */
public class ProductsRequestHandler extends RequestHandler {

    /**
     * Number of products asked for per request; the next request's startIndex is the count
     * collected so far.
     */
    private static final int PAGE_SIZE = 50;

    public static Intent createStartIntent(Context context) {
        // 4: products action type
        return AsyncService.createIntent(context, 4);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        final List<ProductEntity> products = new ArrayList<>();
        BaseResponse<BaseError, ProductResponseEntity> response;
        // The loop stops on an empty page or once the collected count reaches the server's total;
        // the empty-page test ends it even if the total is never reached. Example: total 120 gives
        // requests at 0, 50 and 100, the last returns 20, and 120 is not below 120.
        do {
            response = requestGetProducts(products.size());
            // A failed page stores nothing, so the stored catalogue stays whole.
            if (!response.isSuccessful()) {
                // Returns before any write, so a failure on page three still leaves the earlier
                // two pages unstored.
                return response.getStatus();
            }
            products.addAll(response.getResponse().getProducts());
        } while (!response.getResponse().getProducts().isEmpty()
                && products.size() < response.getResponse().getTotal());

        // Taken once so that syncProducts and removeOld get the same value; reading the clock
        // twice would hand them different times.
        final long time = System.currentTimeMillis();
        ProductDBHelper.syncProducts(context, products, time);
        for (Map.Entry<Integer, List<ProductEntity>> category : groupByCategory(products).entrySet()) {
            ProductDBHelper.syncProductsCategories(context, category.getKey(), category.getValue());
        }
        // Runs after all the writes, so the products stored in this run already carry the time it
        // is given.
        ProductDBHelper.removeOld(context, time);

        return 0;
    }

    /**
     * Maps each category id to its products. A product with several ids appears in each of those
     * lists, and one whose ids are null appears in none. LinkedHashMap keeps the order in which
     * ids first appear. Example: A in [1, 2] and B in [2] give {1: [A], 2: [A, B]}.
     */
    private Map<Integer, List<ProductEntity>> groupByCategory(List<ProductEntity> products) {
        final Map<Integer, List<ProductEntity>> categories = new LinkedHashMap<>();
        for (ProductEntity product : products) {
            if (product.getCategoriesIds() != null) {
                for (Integer categoryId : product.getCategoriesIds()) {
                    if (!categories.containsKey(categoryId)) {
                        categories.put(categoryId, new ArrayList<ProductEntity>());
                    }
                    categories.get(categoryId).add(product);
                }
            }
        }
        return categories;
    }

    private BaseResponse<BaseError, ProductResponseEntity> requestGetProducts(int startIndex) {
        Bundle params = new Bundle();
        params.putString("companyId", String.valueOf(10157L));
        params.putString("groupId", String.valueOf(17728L));
        params.putString("startIndex", String.valueOf(startIndex));
        params.putString("size", String.valueOf(PAGE_SIZE));
        return parseResponse(NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Products.Many.URI,
                params), ProductResponseEntity.class);
    }
}
