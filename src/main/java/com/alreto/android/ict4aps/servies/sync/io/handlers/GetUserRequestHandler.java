/*
 * Requests the signed-in user's profile with the stored access token and inserts each returned
 * profile as a row. processIntent calls getUser, which wraps requestGetUser and, when the reply is
 * not successful, replaces the status with ErrorHelper's id for the stored error. It returns 0 on
 * success, otherwise that status.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.android.ict4aps.db.helpers.UserDBHelper;
import com.alreto.android.ict4aps.preferences.Prefs;
import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.vos.UserProfileEntity;

/**
 * Fetches the signed-in user's profile and stores it in the profile table.
 */
public class GetUserRequestHandler extends RequestHandler {

    /**
     * Named differently from the other handlers' createStartIntent, so callers have to use this
     * name.
     */
    public static Intent createGetUserIntent(Context context) {
        // 10: get user action type
        return AsyncService.createIntent(context, 10);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        int status = 0;

        BaseResponse<BaseError, UserProfileEntity[]> response = getUser();
        if (response.isSuccessful()) {
            // The server sends the profile as a one-element array.
            for (UserProfileEntity entity : response.getResponse()) {
                // The loop also copes with an empty or longer array; each element is turned into a
                // row through toContentValues.
                UserDBHelper.insert(context, entity.toContentValues());
            }
        } else {
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, UserProfileEntity[]> getUser() {
        BaseResponse<BaseError, UserProfileEntity[]> response = requestGetUser();
        if (!response.isSuccessful()) {
            // For an empty or unreachable body parseResponse stored no error, so this replaces its
            // status 2 with ErrorHelper's id for null.
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        }

        return response;
    }

    private BaseResponse<BaseError, UserProfileEntity[]> requestGetUser() {
        Bundle params = new Bundle();
        // The token comes from preferences when the request is built, so it is the one
        // LoginRequestHandler most recently saved.
        params.putString("access_token", Prefs.ACCESS_TOKEN.restore(""));
        return parseResponse(NetworkHelper.request(NetworkHelper.Method.GET,
                NetworkContract.User.Get.URI,
                params), UserProfileEntity[].class);
    }
}
