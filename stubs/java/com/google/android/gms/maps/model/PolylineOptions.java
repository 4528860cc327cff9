// Stand-in for Google Maps Android API (PolylineOptions): points and style of a line to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    /**
     * Width, colour and visibility are stored but never read back, unlike the real getWidth,
     * getColor and isVisible.
     */
    private float mWidth = 10;
    private int mColor = 0xff000000;
    private boolean mVisible = true;

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
