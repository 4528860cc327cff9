// Stand-in for Google Play services (ConnectionResult): the outcome of a failed client connection.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int API_UNAVAILABLE = 16;

    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
