/*
 * Fetches a route from the directions web service in the background. loadInBackground builds the
 * origin, destination, optional waypoints and mode parameters, sends a GET through NetworkHelper
 * and parses the JSON into a GoogleDirectonsResponse. Instances come only from Builder, because
 * the constructor is private. The constructor marks the content as changed, so the first
 * onStartLoading starts one request. Later starts request again only if the content is marked
 * changed again, and onStopLoading cancels a load in progress.
 */
package com.alreto.android.ict4aps.maps;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.alreto.android.ict4aps.servies.sync.io.NetworkHelper;
import com.alreto.android.ict4aps.utils.io.json.JsonParser;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the directions service for a route from the start through the waypoints to the finish. A
 * failed request delivers a response with status UNKNOWN_ERROR, never null.
 */
public class TrackingAsyncLoader extends AsyncTaskLoader<GoogleDirectonsResponse> {

    private static final Uri DIRECTIONS_URI = Uri.parse("http://maps.googleapis.com/maps/api/directions/json");

    private final LocationEntity mStartPosition;
    private final LocationEntity mFinishPosition;
    private final List<LocationEntity> mWaypoints;
    private final String mMode;

    private TrackingAsyncLoader(Context context, LocationEntity startPosition, LocationEntity finishPosition,
                                List<LocationEntity> waypoints, String mode) {
        super(context);

        mStartPosition = startPosition;
        mFinishPosition = finishPosition;
        mWaypoints = waypoints;
        mMode = mode;

        // Before the loader starts, this only records the change, which onStartLoading then takes
        // to force the first load.
        onContentChanged();
    }

    @Override
    public GoogleDirectonsResponse loadInBackground() {
        final Bundle parameters = new Bundle();
        parameters.putString("origin", toParameter(mStartPosition));
        parameters.putString("destination", toParameter(mFinishPosition));
        // The Builder starts with an empty list, so a route with no waypoints set sends no
        // waypoints parameter at all.
        if (!mWaypoints.isEmpty()) {
            final List<String> waypoints = new ArrayList<>();
            for (LocationEntity waypoint : mWaypoints) {
                waypoints.add(toParameter(waypoint));
            }
            // Points are joined with "|", e.g. two waypoints give
            // "40.4168,-3.7038|41.3874,2.1686".
            parameters.putString("waypoints", TextUtils.join("|", waypoints));
        }
        parameters.putString("mode", mMode);

        final String response = NetworkHelper.request(NetworkHelper.Method.GET, DIRECTIONS_URI, parameters);
        GoogleDirectonsResponse directions = JsonParser.parseJson(response, GoogleDirectonsResponse.class);
        // A null parse result becomes an UNKNOWN_ERROR response whose routes are null, so callers
        // must read getStatus before getResult.
        if (directions == null) {
            directions = new GoogleDirectonsResponse(GoogleDirectionStatus.UNKNOWN_ERROR);
        }
        return directions;
    }

    @Override
    protected void onStartLoading() {
        // takeContentChanged returns the flag and clears it, so a restart after a finished load
        // does not repeat the request.
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels the background task; the result of a cancelled load is not delivered.
        cancelLoad();
    }

    /**
     * "lat,lng", or null (the parameter is left out) for a missing position.
     */
    private static String toParameter(LocationEntity location) {
        if (location == null || location.getCoordinates() == null) {
            return null;
        }
        final LatLng coordinates = location.getCoordinates();
        // The coordinates are concatenated as doubles, e.g. 40.4168 and -3.7038 give
        // "40.4168,-3.7038".
        return coordinates.latitude + "," + coordinates.longitude;
    }

    /**
     * Each setter returns the Builder for chaining; unset fields reach the loader as null, apart
     * from waypoints, which default to an empty list.
     */
    public static class Builder {
        private Context context;
        private LocationEntity startPosition;
        private LocationEntity finishPosition;
        private List<LocationEntity> waypoints = new ArrayList<>();
        private String mode;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStartPosition(LocationEntity startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder setFinishPosition(LocationEntity finishPosition) {
            this.finishPosition = finishPosition;
            return this;
        }

        public Builder setWaypoints(List<LocationEntity> waypoints) {
            this.waypoints = waypoints;
            return this;
        }

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Loader<GoogleDirectonsResponse> build() {
            return new TrackingAsyncLoader(context, startPosition, finishPosition, waypoints, mode);
        }
    }
}
