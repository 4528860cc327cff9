// Stand-in for Google Maps Android API (GoogleMap): no rendering; markers, polylines, camera and
// listeners are kept in memory. Callbacks run on the main looper: map loaded (and a first camera
// change) once the fragment's view exists, a camera change after each animateCamera, and a map
// click when the placeholder view is clicked.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private View mView;
    private boolean mLoaded;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        return polyline;
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    /** Moves the camera at once; the camera change listener set when the move lands is told. */
    public void animateCamera(CameraUpdate update) {
        final int width = mView == null ? 0 : mView.getWidth();
        final int height = mView == null ? 0 : mView.getHeight();
        mCameraPosition = update.apply(width, height);
        mHandler.post(this::notifyCameraChange);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    /** Called back once, when the map has loaded (posted at once if it already has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mLoaded) {
            mHandler.post(this::notifyLoaded);
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    /** Stand-in observer: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** Stand-in observer: the polylines on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(mPolylines);
    }

    /** The map's view exists: the map loads on the next main looper turn. */
    void attachView(View view) {
        mView = view;
        mView.setOnClickListener(v -> {
            if (mOnMapClickListener != null) {
                mOnMapClickListener.onMapClick(mCameraPosition.target);
            }
        });
        mHandler.post(() -> {
            mLoaded = true;
            notifyLoaded();
            notifyCameraChange();
        });
    }

    private void notifyLoaded() {
        final OnMapLoadedCallback callback = mOnMapLoadedCallback;
        mOnMapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    private void notifyCameraChange() {
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCameraPosition);
        }
    }
}
