package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Inflates the subclass layout and puts a map fragment into its R.id.map container. googleMap is
 * set in onViewCreated, so a subclass can use it right after calling super.onViewCreated.
 */
public abstract class BaseMapFragment extends BaseFragment {

    protected GoogleMap googleMap;

    /**
     * The layout must hold a container with the id R.id.map.
     */
    protected abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment already has its map fragment back. A new one is committed at once,
        // so getMap() below has a fragment to ask.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commitNow();
        }
        googleMap = mapFragment.getMap();
    }
}
