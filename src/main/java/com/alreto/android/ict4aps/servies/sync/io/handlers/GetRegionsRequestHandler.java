/*
 * Downloads the region list with the stored access token and writes it in one bulk insert,
 * returning 0 on success or a status otherwise. processIntent calls getRegions, which calls
 * requestGetRegions and, when the reply is not successful, sets the status again from ErrorHelper.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.db.helpers.RegionDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.RegionEntity;

/**
 * Fetches the region list and bulk inserts it into the region table.
 */
public class GetRegionsRequestHandler extends RequestHandler {

    public static Intent createStartIntent(Context context) {
        // 9: get regions action type
        return AsyncService.createIntent(context, 9);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, RegionEntity[]> response = getRegions();
        if (response.isSuccessful()) {
            // The whole array goes in one bulk insert; a failed reply writes nothing.
            RegionDBHelper.bulkInsert(context, response.getResponse());
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, RegionEntity[]> getRegions() {
        BaseResponse<BaseError, RegionEntity[]> response = requestGetRegions();
        if (!response.isSuccessful()) {
            // The error passed here is the one parseResponse stored; for an empty or unreachable
            // body it never set one, so the 2 set there is replaced by ErrorHelper's id for a null
            // error.
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, RegionEntity[]> requestGetRegions() {
        Bundle params = new Bundle();
        // An empty string is sent when no token is saved, because NetworkHelper leaves out only
        // null values.
        params.putString("access_token", Prefs.ACCESS_TOKEN.restore(""));
        return parseResponse(NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.Regions.URI,
                params), RegionEntity[].class);
    }
}
