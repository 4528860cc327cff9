package com.alreto.android.ict4aps.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the directions service: a status and routes made of legs made of steps.
 */
public class GoogleDirectonsResponse {

    private GoogleDirectionStatus status;
    private List<Route> routes;

    GoogleDirectonsResponse(GoogleDirectionStatus status) {
        this.status = status;
    }

    public GoogleDirectionStatus getStatus() {
        return status;
    }

    /**
     * The path along every step: the start of the first step, then the end of each step. Only
     * meaningful when the status is successful.
     */
    public List<LatLng> getResult() {
        final List<LatLng> path = new ArrayList<>();
        for (Route route : routes) {
            for (Leg leg : route.legs) {
                for (Step step : leg.steps) {
                    if (path.isEmpty()) {
                        path.add(step.start_location.toLatLng());
                    }
                    path.add(step.end_location.toLatLng());
                }
            }
        }
        return path;
    }

    private static class Route {
        private List<Leg> legs;
    }

    private static class Leg {
        private List<Step> steps;
    }

    private static class Step {
        private Point start_location;
        private Point end_location;
    }

    private static class Point {
        private double lat;
        private double lng;

        LatLng toLatLng() {
            return new LatLng(lat, lng);
        }
    }
}
