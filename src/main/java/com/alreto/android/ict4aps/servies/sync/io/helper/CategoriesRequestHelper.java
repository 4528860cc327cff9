/*
 * Starts the service with the categories request intent from CategoriesRequestHandler.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.CategoriesRequestHandler;

public class CategoriesRequestHelper {

    public static void requestGetCategories(Context context) {
        context.startService(CategoriesRequestHandler.createGetCategoriesIntent(context));
    }

}
