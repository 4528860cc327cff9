package com.alreto.android.ict4aps.utils.io.response;

/**
 * Result of one request: the parsed response, or the parsed error and a status. The status starts
 * at 0.
 */
public class BaseResponse<E, R> {

    private int status;
    private E error;
    private R response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public E getError() {
        return error;
    }

    public void setError(E error) {
        this.error = error;
    }

    public R getResponse() {
        return response;
    }

    public void setResponse(R response) {
        this.response = response;
    }

    /**
     * False as long as no response is set, whatever the status.
     */
    public boolean isSuccessful() {
        return response != null;
    }
}
