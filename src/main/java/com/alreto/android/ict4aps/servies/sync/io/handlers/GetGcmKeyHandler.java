/*
 * Obtains a push-messaging registration id and reports it to the server together with app and
 * device details. processIntent first calls GoogleCloudMessagingUtils.register, and only a
 * non-empty id leads on to sendRegistrationId. sendRegistrationId posts the id through
 * requestSendRegistrationId and, on success, saves it with storeRegistrationId. Failed sends have
 * their status remapped through ErrorHelper.
 */
package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.AsyncService;
import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.servies.sync.io.NetworkContract;
import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.utils.gcm.GoogleCloudMessagingUtils;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;
import com.alreto.android.ict4aps.utils.io.response.SuccessResponse;

public class GetGcmKeyHandler extends RequestHandler {

    public static Intent createStartIntent(Context context) {
        // 17: register for GCM action type
        return AsyncService.createIntent(context, 17);
    }

    @Override
    public int processIntent(Context context, Intent intent) {
        // Status starts at 1, so an empty registration id returns failure without any network
        // call.
        int status = 1;

        String registrationId = GoogleCloudMessagingUtils.register();
        if (!TextUtils.isEmpty(registrationId)) {
            BaseResponse<BaseError, SuccessResponse> response = sendRegistrationId(context, registrationId);
            // The response's status is returned as is; processIntent does not check isSuccessful
            // itself.
            status = response.getStatus();
        }

        return status;
    }

    private BaseResponse<BaseError, SuccessResponse> sendRegistrationId(Context context, String registrationId) {
        BaseResponse<BaseError, SuccessResponse> response = requestSendRegistrationId(context, registrationId);
        if(!response.isSuccessful()) {
            // A failed send stores nothing, so the next start registers again. The status is
            // remapped through ErrorHelper.
            response.setStatus(ErrorHelper.getErrorId(response.getError()));
        } else {
            GoogleCloudMessagingUtils.storeRegistrationId(context, registrationId);
        }

        return response;
    }

    private BaseResponse<BaseError, SuccessResponse> requestSendRegistrationId(Context context, String registrationId) {
        BaseResponse<BaseError, SuccessResponse> response = new BaseResponse<>();

        Bundle params = new Bundle();
        // The app version name, device id and registration id are sent along with fixed company
        // and group ids and the type "android".
        params.putString("appVersion", Utils.Application.getAppVersionName(context));
        params.putString("type", "android");
        params.putString("appId", registrationId);
        params.putString("deviceId", Utils.Device.getDeviceId(context));
        params.putString("companyId", String.valueOf(10157L));
        params.putString("groupId", String.valueOf(17728L));
        String jsonResponse = NetworkHelper.request(NetworkHelper.Method.POST,
                NetworkContract.Gcm.URI,
                params);
        if (!TextUtils.isEmpty(jsonResponse)) {
            // A body that does not parse as SuccessResponse gets status 1 and is parsed again as
            // BaseError.
            response.setResponse(JsonParser.parseJson(jsonResponse, SuccessResponse.class));
            if (response.getResponse() == null) {
                response.setStatus(1);
                response.setError(JsonParser.parseJson(jsonResponse, BaseError.class));
            }
        } else {
            // Status 2 marks an empty or missing body. Either failure status is then replaced in
            // sendRegistrationId when isSuccessful reports false.
            response.setStatus(2);
        }

        return response;
    }
}
