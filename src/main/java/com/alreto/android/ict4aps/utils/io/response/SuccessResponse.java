package com.alreto.android.ict4aps.utils.io.response;

/**
 * Reply {"success":true} of requests that return no data.
 */
public class SuccessResponse {

    private boolean success;
}
