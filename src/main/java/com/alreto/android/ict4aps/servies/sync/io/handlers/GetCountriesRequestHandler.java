/*
 * Downloads the country list and stores it in the database. processIntent calls getCountries,
 * which wraps requestGetCountries. When isSuccessful reports false, getCountries replaces the
 * status with ErrorHelper's id for the stored error. A successful array is passed to
 * CountryDBHelper.bulkInsert.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.android.ict4aps.db.helpers.CountryDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.CountryEntity;

public class GetCountriesRequestHandler extends RequestHandler {

    public static Intent createStartIntent(Context context) {
        // 7: get countries action type
        return AsyncService.createIntent(context, 7);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, CountryEntity[]> response = getCountries();
        if (response.isSuccessful()) {
            CountryDBHelper.bulkInsert(context, response.getResponse());
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, CountryEntity[]> getCountries() {
        BaseResponse<BaseError, CountryEntity[]> response = requestGetCountries();
        if (!response.isSuccessful()) {
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, CountryEntity[]> requestGetCountries() {
        BaseResponse<BaseError, CountryEntity[]> response = new BaseResponse<>();

        // The saved access token, or an empty string when none is stored, is sent as access_token
        // on a GET request.
        String token = Prefs.ACCESS_TOKEN.restore("");
        Bundle params = new Bundle();
        params.putString("access_token", token);
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Countries.URI,
                params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            // A body containing either "error" or "error_description" is treated as an error and
            // parsed as BaseError. Any other body is parsed as a country array.
            if (!jsonResponse.contains("error") && !jsonResponse.contains("error_description")) {
                CountryEntity[] entityList = JsonParser.parseJson(jsonResponse, CountryEntity[].class);
                // If parsing gives null, neither a result nor an error is set, and getCountries
                // decides from isSuccessful whether to remap the status.
                if (entityList != null) {
                    response.setResponse(entityList);
                }
            } else {
                BaseError error = JsonParser.parseJson(jsonResponse, BaseError.class);
                response.setError(error);
            }
        } else {
            // Status 2 marks an empty or missing response body.
            response.setStatus(2);
        }

        return response;
    }
}
