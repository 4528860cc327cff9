/*
 * Shows one saved track on a Google map: once the map has loaded it connects a location client,
 * then reads the track's bindings and its entities from the database, orders them, and asks a
 * directions loader for a route that is drawn as a red line with a marker per entity. Control
 * moves only through callbacks: map loaded, client connected or failed, binding cursor, entity
 * cursor, directions result. The binding list must be loaded before the entity cursor arrives,
 * because the entity step copies order numbers from it, and the start, finish and waypoint fields
 * are filled just before the directions loader reads them.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.db.helpers.TrackingDBHelper;
import com.alreto.android.ict4aps.maps.GoogleDirectonsResponse;
import com.alreto.android.ict4aps.maps.LocationEntity;
import com.alreto.android.ict4aps.maps.TrackingAsyncLoader;
import com.alreto.android.ict4aps.vos.TrackBindingEntity;
import com.alreto.android.ict4aps.vos.TrackEntity;
import com.alreto.android.ict4aps.vos.UserLocationEntity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TrackingMapFragment extends BaseMapFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient
                .OnConnectionFailedListener {
    /**
     * Argument key for the track id; createFragment writes it and the binding loader reads it.
     */
    public static final String EXTRA_TRACK_ID = "com.ict4apps.extra.TRACK_ID";
    /**
     * Bundle key carrying the comma-separated entity ids from the binding step to the entity
     * loader.
     */
    public static final String EXTRA_TRACK_PRODUCT_IDS = "com.ict4apps.extra.TRACK_PRODUCT_IDS";
    /**
     * Loader ids, each distinct, so the one cursor callback object can tell the two database loads
     * apart by id.
     */
    private static final int TRACK_LOADER = 1;
    private static final int TRACK_ENTITIES_LOADER = 2;
    private static final int POLING_LOADER = 3;

    /**
     * Route ends and intermediate points, filled by initLocationEntities and read when the
     * directions loader is created.
     */
    private LocationEntity startPosition;
    private LocationEntity finishPosition;
    private List<LocationEntity> wayPoints = new ArrayList<>();
    /**
     * Travel mode handed to the directions loader.
     */
    private String mode = "driving";

    private List<TrackBindingEntity> mTrackBindingList;
    private List<TrackEntity> mTrackList;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last known device location, set only when the client is connected and reports one;
     * drawPolyline marks it when present.
     */
    private UserLocationEntity userPosition;

    /**
     * Creates the fragment with the track id stored in its arguments, where the binding loader
     * reads it later.
     */
    public static TrackingMapFragment createFragment(long trackId) {
        final TrackingMapFragment fragment = new TrackingMapFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_TRACK_ID, trackId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RadioGroup rgMode = (RadioGroup) getActivity().findViewById(R.id.rgDriveMode);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tracking_map_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mode = "driving";
        // The location client is built only once the map reports it has loaded; the database and
        // directions loads are chained after its connection.
        googleMap.setOnMapLoadedCallback( new GoogleMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				buildGoogleApiClient();
			}
		});
        googleMap.setOnMarkerClickListener(null);
       
    }

    /**
     * Redraws the whole map for one route: clears it, adds the user marker and one marker per
     * loaded entity, then fits the camera to the route's points. A null or empty route does
     * nothing and leaves the map as it was.
     */
    private void drawPolyline(List<LatLng> drivePositions) {
        final LatLngBounds.Builder latLngBuilder = LatLngBounds.builder();
        if (drivePositions != null && drivePositions.size() > 0) {
            final PolylineOptions options;
            googleMap.clear();

            // show user position
            if (userPosition != null) {
                googleMap.addMarker(new MarkerOptions().position(userPosition.getCoordinates
                        ()).title("You are here"));
            }

            // show markers
            for (TrackEntity track : mTrackList) {
                final LatLng latLng = track.getCoordinates();
                googleMap.addMarker(new MarkerOptions().position(latLng).title(track.getName
                        ()));

            }

            options = new PolylineOptions().width(3).color(Color.RED).visible(true);

            for (LatLng position : drivePositions) {
                options.add(position);
                latLngBuilder.include(position);
            }
            // The line is added from the camera-change callback, so it appears once the camera
            // moves under animateCamera below.
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    googleMap.addPolyline(options);
                }
            });

            // Bounds span every route point; the 10-pixel padding keeps the outermost points off
            // the edge.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), 10));
        }

    }

    private LoaderManager.LoaderCallbacks<GoogleDirectonsResponse> directionsLoaderCallbacks = new LoaderManager
            .LoaderCallbacks<GoogleDirectonsResponse>() {
        @Override
        public Loader<GoogleDirectonsResponse> onCreateLoader(int id, Bundle args) {
            // Built from the fields as they are at creation time, so initLocationEntities must
            // have run first.
            return new TrackingAsyncLoader.Builder()
                    .setContext(getActivity())
                    .setStartPosition(startPosition)
                    .setFinishPosition(finishPosition)
                    .setWaypoints(wayPoints)
                    .setMode(mode)
                    .build();
        }

        @Override
        public void onLoadFinished(Loader<GoogleDirectonsResponse> loader, GoogleDirectonsResponse data) {
            // Only a successful response is drawn; other statuses leave the map untouched.
            if (data.getStatus().isSuccessfull()) {
                drawPolyline(data.getResult());
            }
        }

        @Override
        public void onLoaderReset(Loader<GoogleDirectonsResponse> loader) {

        }
    };

    private LoaderManager.LoaderCallbacks<Cursor> trackLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> loader = null;

            // Any other id returns null.
            switch (id) {
                case TRACK_LOADER:
                    long trackId = getArguments().getLong(EXTRA_TRACK_ID);
                    loader = TrackingDBHelper.createTrackBindingByIdsLoader(getActivity(), trackId);
                    break;
                case TRACK_ENTITIES_LOADER:
                    final String ids = args.getString(EXTRA_TRACK_PRODUCT_IDS);
                    loader = TrackingDBHelper.createTrackProductsByIdsLoader(getActivity(), ids);
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            switch (loader.getId()) {
                case TRACK_LOADER:
                    // An empty cursor ends the chain here: no entities load and no route is drawn.
                    if (data != null && data.moveToFirst()) {
                        mTrackBindingList = TrackBindingEntity.valuesOf(data);
                        StringBuilder trackIds = new StringBuilder();
                        // Joins the bound entity ids with commas, e.g. bindings to 4, 7 and 9 give
                        // "4,7,9".
                        for (int i = 0; i < mTrackBindingList.size(); i++) {
                            trackIds.append(mTrackBindingList.get(i).getTrackEntityId());
                            if (mTrackBindingList.size() > i + 1) {
                                trackIds.append(",");
                            }
                        }
                        final Bundle bundle = new Bundle();
                        bundle.putString(EXTRA_TRACK_PRODUCT_IDS, trackIds.toString());
                        // Same callbacks object, so the entity cursor arrives in the
                        // TRACK_ENTITIES_LOADER branch below.
                        getLoaderManager().initLoader(TRACK_ENTITIES_LOADER, bundle, TrackingMapFragment.this
                                .trackLoaderCallbacks);
                    }
                    break;

                case TRACK_ENTITIES_LOADER:
                    mTrackList = TrackEntity.valuesOf(data);

                    // Copies each binding's order onto the entity with the same id; an entity with
                    // no matching binding keeps its current order number.
                    for (int i = 0; i < mTrackList.size(); i++) {
                        for (TrackBindingEntity binding : mTrackBindingList) {
                            if (mTrackList.get(i).getId() == binding.getTrackEntityId()) {
                                mTrackList.get(i).setOrderNumber(binding.getOrder());
                            }

                        }
                    }
                    // The rows come in id order; the waypoints are to follow the saved order.
                    Collections.sort(mTrackList, new Comparator<TrackEntity>() {
                        @Override
                        public int compare(TrackEntity lhs, TrackEntity rhs) {
                            // Ascending order number.
                            return lhs.getOrderNumber() - rhs.getOrderNumber();
                        }
                    });
                    initLocationEntities(mTrackList);
                    // initLoader with an id already in use reuses that loader and redelivers its
                    // result rather than loading again.
                    getLoaderManager().initLoader(POLING_LOADER, null, directionsLoaderCallbacks);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Splits the ordered entities into route ends and waypoints by order number. Without a device
     * location, orders 0, 1 and 2 of three entities become start, waypoint and finish; with one,
     * the device is the start and orders 0 and 1 become waypoints.
     */
    private void initLocationEntities(List<TrackEntity> trackEntities) {
        // A client that failed to connect has no last location to give.
        Location userLocation = mGoogleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient) : null;
        if (userLocation != null) {
            userPosition = new UserLocationEntity(userLocation);
            startPosition = userPosition;
        }

        for (TrackEntity track : trackEntities) {
            if (track.getOrderNumber() == 0 && startPosition == null) {
                startPosition = track;
            } else if (track.getOrderNumber() == trackEntities.size() - 1) {
                finishPosition = track;
            } else {
                wayPoints.add(track);
            }
        }
    }

    /** Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API. */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connection is asynchronous; onConnected or onConnectionFailed continues the chain.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        startTrackLoader();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection still loads the track; only the device position is left out.
        startTrackLoader();
    }

    @Override
    public void onStop() {
        // Null until the map has loaded, so a stop can come before any client exists.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

	@Override
	public void onStart() {
		super.onStart();
		// The first start has no client yet; later starts reconnect it, which reaches onConnected
		// and startTrackLoader again.
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	private void startTrackLoader() {
		// initLoader keeps an existing TRACK_LOADER, so repeated connections reuse its result
		// instead of querying again.
		getLoaderManager().initLoader(TRACK_LOADER, null, trackLoaderCallbacks);
	}
}
