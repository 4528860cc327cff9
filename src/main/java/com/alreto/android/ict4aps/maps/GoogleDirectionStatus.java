package com.alreto.android.ict4aps.maps;

/**
 * Status field of a directions service reply; the constant names are the service's status texts.
 */
public enum GoogleDirectionStatus {
    OK,
    NOT_FOUND,
    ZERO_RESULTS,
    MAX_WAYPOINTS_EXCEEDED,
    INVALID_REQUEST,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    UNKNOWN_ERROR;

    public boolean isSuccessfull() {
        return this == OK;
    }
}
