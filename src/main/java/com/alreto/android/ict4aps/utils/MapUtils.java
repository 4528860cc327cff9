package com.alreto.android.ict4aps.utils;

import com.google.android.gms.maps.model.LatLng;

public class MapUtils {

    private static final double EARTH_RADIUS_METRES = 6371000.0;

    /**
     * Moves a point by the given distances in metres, north and east; negative values move south
     * and west. ContactsMapFragment pushes its bounds 100 km outward this way.
     */
    public static LatLng move(LatLng position, double toNorth, double toEast) {
        double latitude = position.latitude + Math.toDegrees(toNorth / EARTH_RADIUS_METRES);
        double longitude = position.longitude + Math.toDegrees(toEast
                / (EARTH_RADIUS_METRES * Math.cos(Math.toRadians(position.latitude))));
        return new LatLng(latitude, longitude);
    }
}
