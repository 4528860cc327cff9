package com.alreto.android.ict4aps.configs;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class AppConfig {

    public static class Liferay {

        /**
         * The offices shown on the contacts map. Must not be empty: the map frames all of them.
         */
        public static final MarkerOptions[] MAPS_MARKERS = {
                new MarkerOptions().position(new LatLng(40.4168, -3.7038)).title("Madrid office"),
                new MarkerOptions().position(new LatLng(41.3874, 2.1686)).title("Barcelona office"),
                new MarkerOptions().position(new LatLng(39.4699, -0.3763)).title("Valencia office")
        };
    }
}
