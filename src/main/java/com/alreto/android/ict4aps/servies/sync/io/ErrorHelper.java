package com.alreto.android.ict4aps.servies.sync.io;

import com.alreto.android.ict4aps.utils.io.response.BaseError;

/**
 * Turns the error object the server sends into the status a handler returns. Never 0, because 0
 * means success to every handler.
 */
public class ErrorHelper {

    private static final int UNKNOWN_ERROR = 1;
    private static final int AUTHORIZATION_ERROR = 3;
    private static final int SERVER_ERROR = 4;

    /**
     * A null error (nothing parsable came back) gives UNKNOWN_ERROR.
     */
    public static int getErrorId(BaseError error) {
        if (error == null || error.getError() == null) {
            return UNKNOWN_ERROR;
        }
        switch (error.getError()) {
            case "invalid_grant":
            case "invalid_token":
            case "access_denied":
                return AUTHORIZATION_ERROR;
            default:
                return SERVER_ERROR;
        }
    }
}
