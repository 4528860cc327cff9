/*
 * Shows the saved tracks as a one-line list fed by a cursor loader. onActivityCreated starts the
 * loader, and each delivered cursor becomes mTracks plus a fresh TracksAdapter over that same
 * list, so a row's adapter position indexes mTracks directly. The floating button swaps in
 * TrackingFragment, and a row click swaps in TrackingMapFragment for that row's track id. A loader
 * reset drops the adapter.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.BaseRecyclerAdapter;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.db.helpers.TrackingDBHelper;
import com.alreto.android.ict4aps.ui.activities.BaseActivity;
import com.alreto.android.ict4aps.vos.SavedTrackEntity;
import com.alreto.android.ict4aps.vos.items.ScreenMessage;

import java.util.List;

/**
 * Lists the saved tracks. The button starts a new track, and a row opens its track on the map.
 */
public class SavedTracksFragment extends BaseRecyclerFragment implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener, OnCardItemClickListener {

    /**
     * Loader id. onCreateLoader ignores its id argument, so this is the only loader the fragment
     * runs.
     */
    private static final int SAVED_TRACKS_LOADER = 0;

    /**
     * Rows of the current adapter, replaced on every load. Row clicks read the track id from this
     * list by position.
     */
    private List<SavedTrackEntity> mTracks;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenMessage.TRACKING.setupMessage((TextView) rootView.findViewById(R.id.screen_message));
        setupFAB(R.mipmap.ic_add, this);
        // initLoader reuses an existing loader with this id, so after a configuration change the
        // last cursor is delivered again instead of starting a new query.
        getLoaderManager().initLoader(SAVED_TRACKS_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return TrackingDBHelper.createSavedTracksLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showProgressView(false);
        // The list is built before the adapter, and the adapter gets this same list, so clicks and
        // rows refer to the same entries.
        mTracks = SavedTrackEntity.valuesOf(data);
        hideNoItemsLabel(mTracks);
        recyclerView.setAdapter(new TracksAdapter(getActivity(), mTracks, this));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the adapter is dropped; mTracks keeps the old list until the next load replaces it.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) getActivity()).replaceFragment(new TrackingFragment(), true);
    }

    @Override
    public void onCardItemClick(View view, int position, int[] values, Bundle bundle) {
        ((BaseActivity) getActivity()).replaceFragment(TrackingMapFragment.createFragment(mTracks.get(position).getId()), true);
    }

    /**
     * Static, so it holds no reference to the fragment; clicks reach the fragment only through the
     * listener passed in.
     */
    private static class TracksAdapter extends BaseRecyclerAdapter<SavedTrackEntity, TracksAdapter.ViewHolder> {

        TracksAdapter(Context context, List<SavedTrackEntity> tracks, OnCardItemClickListener listener) {
            super(context, android.R.layout.simple_list_item_1, tracks, listener);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.name.setText(dataSet.get(position).getName());
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView name;

            ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                name = (TextView) itemView.findViewById(android.R.id.text1);
            }

            @Override
            public void onClick(View v) {
                // Only the position matters here; values and bundle are null, and onCardItemClick
                // above does not read them.
                onCardItemClickListener.onCardItemClick(v, getAdapterPosition(), null, null);
            }
        }
    }
}
