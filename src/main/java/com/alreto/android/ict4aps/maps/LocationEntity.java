package com.alreto.android.ict4aps.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Something that can be shown on a map.
 */
public interface LocationEntity {

    /**
     * Null when the entity has no location.
     */
    LatLng getCoordinates();
}
