// Stand-in for Google Play services (GoogleApiClient): connect() reports back on the main looper,
// onConnected when the client was built with an API, onConnectionFailed otherwise.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context mContext;
        private final List<Api> mApis = new ArrayList<>();
        private final List<ConnectionCallbacks> mCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> mFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mFailedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Builder mBuilder;
    private boolean mConnecting;
    private boolean mConnected;

    private GoogleApiClient(Builder builder) {
        mBuilder = builder;
    }

    public Context getContext() {
        return mBuilder.mContext;
    }

    public void connect() {
        if (mConnecting || mConnected) {
            return;
        }
        mConnecting = true;
        mHandler.post(() -> {
            if (!mConnecting) {
                return; // disconnected meanwhile
            }
            mConnecting = false;
            // With no API added, build() succeeds here and connect() reports onConnectionFailed to
            // every listener, unlike Play services, whose Builder.build() throws
            // IllegalArgumentException when no API was added.
            if (mBuilder.mApis.isEmpty()) {
                for (OnConnectionFailedListener listener : mBuilder.mFailedListeners) {
                    listener.onConnectionFailed(new ConnectionResult());
                }
            } else {
                mConnected = true;
                for (ConnectionCallbacks callbacks : mBuilder.mCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }
}
