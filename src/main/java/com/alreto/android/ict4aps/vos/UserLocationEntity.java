/*
 * Wraps a device location or a ready LatLng as a LocationEntity whose coordinates are fixed when
 * it is built.
 */
package com.alreto.android.ict4aps.vos;

import android.location.Location;

import com.alreto.android.ict4aps.maps.LocationEntity;
import com.google.android.gms.maps.model.LatLng;

public class UserLocationEntity implements LocationEntity{

    private LatLng coordinates;

    /**
     * Keeps only latitude and longitude, so other Location data such as accuracy or time is
     * dropped.
     */
    public UserLocationEntity(Location location) {
        this(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public UserLocationEntity(LatLng coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public LatLng getCoordinates() {
        return coordinates;
    }
}
