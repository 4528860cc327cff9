package com.alreto.android.ict4aps.servies.sync.io.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.ErrorHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.alreto.android.ict4aps.utils.io.response.BaseError;
import com.alreto.android.ict4aps.utils.io.response.BaseResponse;

/**
 * One action of AsyncService. The service creates a handler for the action type of each intent
 * and runs it on its worker thread.
 */
public abstract class RequestHandler {

    /**
     * Runs the request the intent describes and stores or broadcasts its result. Returns 0 when
     * the request succeeded, otherwise a status or an id from ErrorHelper.
     */
    public abstract int processIntent(Context context, Intent intent);

    /**
     * Reads a body as the result type, or else as a BaseError whose ErrorHelper id becomes the
     * status. A null or empty body gives status 2.
     */
    protected static <R> BaseResponse<BaseError, R> parseResponse(String jsonResponse, Class<R> type) {
        BaseResponse<BaseError, R> response = new BaseResponse<>();
        if (!TextUtils.isEmpty(jsonResponse)) {
            response.setResponse(JsonParser.parseJson(jsonResponse, type));
            if (response.getResponse() == null) {
                response.setError(JsonParser.parseJson(jsonResponse, BaseError.class));
                response.setStatus(ErrorHelper.getErrorId(response.getError()));
            }
        } else {
            response.setStatus(2);
        }

        return response;
    }
}
