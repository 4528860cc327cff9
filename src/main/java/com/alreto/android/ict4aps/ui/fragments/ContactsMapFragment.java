/*
 * Contact screen showing a map of the configured office markers and a button that opens the
 * contact form. After the activity is created, it takes the map from the child map fragment and
 * adds each marker. It then widens the markers' bounding box by a fixed margin. The camera is
 * fitted to that box on the first camera change, after which the listener removes itself.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.configs.AppConfig;
import com.alreto.android.ict4aps.ui.activities.ContactUsActivity;
import com.alreto.android.ict4aps.utils.MapUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class ContactsMapFragment extends BaseFragment {

    /**
     * Stays null until the child map fragment returns a map. Because setUpMapIfNeeded acts only
     * while it is null, markers are added once per fragment instance.
     */
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.location_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpMapIfNeeded();
        getView().findViewById(R.id.contact_us_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactClick(v);
            }
        });
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {
            // getMap returns null when the map is unavailable, for example without Google Play
            // services. In that case this call sets nothing up.
            mMap = ((SupportMapFragment) getChildFragmentManager().
                    findFragmentById(R.id.map)).getMap();
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    private void setUpMap() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MarkerOptions markerOptions : AppConfig.Liferay.MAPS_MARKERS) {
            builder.include(markerOptions.getPosition());
            mMap.addMarker(markerOptions);
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // MAPS_MARKERS needs at least one entry.
        LatLngBounds tmpBounds = builder.build();
        // Moves the northeast corner by +100000.0 on both axes and the southwest corner by
        // -100000.0. This leaves a margin around the outermost markers.
        LatLng northEast = MapUtils.move(tmpBounds.northeast, 100000.0, 100000.0);
        LatLng southWest = MapUtils.move(tmpBounds.southwest, -100000.0, -100000.0);

        final LatLngBounds.Builder newBuilder = LatLngBounds.builder();
        newBuilder.include(southWest);
        newBuilder.include(northEast);

        // newLatLngBounds with padding throws if the map has not been laid out yet. Waiting for
        // the first camera change delays the fit until the map has a size.
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Fits the widened box with 25 pixels of padding on each side.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newBuilder.build(), 25));
                // Removing the listener makes the fit one-shot. Without it, the camera changes
                // caused by the animation would trigger the fit again.
                mMap.setOnCameraChangeListener(null);
            }
        });
    }

    /**
     * Public so it can be called directly; the button's listener calls it as well.
     */
    public void onContactClick(View view) {
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        startActivity(intent);
    }
}
