package com.alreto.android.ict4aps.utils.io.response;

/**
 * Error reply of the server: {"error":"<code>","error_description":"<text>"}.
 */
public class BaseError {

    private String error;

    public String getError() {
        return error;
    }
}
