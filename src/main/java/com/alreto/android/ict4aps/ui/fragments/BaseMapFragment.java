package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Inflates the subclass layout, which declares the map fragment R.id.map. googleMap is set in
 * onViewCreated, so a subclass can use it right after calling super.onViewCreated.
 */
public abstract class BaseMapFragment extends BaseFragment {

    protected GoogleMap googleMap;

    /**
     * The layout must declare a SupportMapFragment with the id R.id.map.
     */
    protected abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The declared map fragment made its view as the layout inflated, so its map is there.
        googleMap = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }
}
