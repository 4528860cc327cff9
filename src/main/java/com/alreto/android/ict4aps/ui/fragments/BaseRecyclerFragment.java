/*
 * Base list screen. It inflates the common list layout holding a recycler, progress bar, floating
 * action button and empty-state message, and keeps those views in fields for subclasses.
 * Subclasses set the recycler's adapter, show or hide progress, hide the empty message once
 * content arrives, and may call setupFAB to give the button an icon and action.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.view.CustomRecyclerView;

import java.util.List;

public class BaseRecyclerFragment extends BaseFragment {

    protected FloatingActionButton fab;
    protected CustomRecyclerView recyclerView;
    protected ProgressBar progressBarView;
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_list_layout, container, false);
        progressBarView = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recycler);
        // Gives default animations for item inserts, removals and changes.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        return rootView;
    }

    /**
     * Must be called after onCreateView, since fab is bound there. It sets the icon and listener,
     * then makes the button visible.
     */
    protected void setupFAB(int drawableResource, View.OnClickListener onClickListener) {
        fab.setImageResource(drawableResource);
        fab.setOnClickListener(onClickListener);
        fab.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the message. Nothing here shows it again, so an empty result after a non-empty
     * one leaves it hidden for this view.
     */
    protected void hideNoItemsLabel(List<?> contentList) {
        if (contentList != null && contentList.size() > 0) {
            rootView.findViewById(R.id.screen_message).setVisibility(View.GONE);
        }
    }

    /**
     * Relies on progressBarView from onCreateView, so it should be called only after that.
     */
    protected void showProgressView(boolean show) {
        if (show) {
            progressBarView.setVisibility(View.VISIBLE);
        } else {
            progressBarView.setVisibility(View.GONE);
        }
    }
}
