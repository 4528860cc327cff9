/*
 * Starts the service with the countries request intent from GetCountriesRequestHandler.
 */
package com.alreto.android.ict4aps.servies.sync.io.helper;

import android.content.Context;

import com.alreto.android.ict4aps.servies.sync.io.handlers.GetCountriesRequestHandler;

public class CountriesRequestHelper {

    public static void requestGetCountries(Context context) {
        context.startService(GetCountriesRequestHandler.createStartIntent(context));
    }

}
