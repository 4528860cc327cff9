// Stand-in for Google Maps Android API (CameraUpdate): a camera move to a point and zoom, or to
// the zoom that fits bounds (less padding) into the map view (256 px world tiles, Mercator).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    CameraPosition apply(int width, int height) {
        if (mBounds == null) {
            return new CameraPosition(mTarget, mZoom);
        }
        final double lngFraction = (mBounds.northeast.longitude - mBounds.southwest.longitude) / 360;
        final double latFraction = (mercatorY(mBounds.northeast.latitude) - mercatorY(mBounds.southwest.latitude))
                / (2 * Math.PI);
        final double zoom = Math.min(zoomToFit(width - 2 * mPadding, lngFraction),
                zoomToFit(height - 2 * mPadding, latFraction));
        return new CameraPosition(mBounds.getCenter(), (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    private static double zoomToFit(int pixels, double worldFraction) {
        // A view with no size counts as one pixel here, giving the minimum zoom; the real map
        // throws IllegalStateException for bounds updates before layout.
        return Math.log(Math.max(1, pixels) / 256.0 / worldFraction) / Math.log(2);
    }

    private static double mercatorY(double latitude) {
        final double clamped = Math.max(-85.0, Math.min(85.0, latitude));
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2));
    }
}
