/*
 * Lets the user arrange a chosen list of products into a named track by dragging rows. The
 * products given to `createFragment` are turned into track entries once the activity exists. The
 * adapter is wired to an ItemTouchHelper through a callback, and the adapter asks this fragment to
 * start drags. The floating button opens a naming dialog, and confirming it stores the reordered
 * list.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.DragTrackAdapter;
import com.alreto.android.ict4aps.db.helpers.TrackingDBHelper;
import com.alreto.android.ict4aps.listeners.SimpleItemTouchHelperCallback;
import com.alreto.android.ict4aps.ui.dialogs.SaveTrackDialog;
import com.alreto.android.ict4aps.vos.ProductEntity;
import com.alreto.android.ict4aps.vos.TrackEntity;

import java.util.List;

public class TrackingCreateFragment extends BaseRecyclerFragment implements
        DragTrackAdapter.OnStartDragListener, View.OnClickListener {

    private ItemTouchHelper mItemTouchHelper;
    private DragTrackAdapter mAdapter;
    /**
     * Must be set before `onActivityCreated`, which converts it into the adapter's track entries.
     */
    private List<ProductEntity> mProductList;

    /**
     * The list is held in a field, not in the arguments bundle, so the instance is kept across
     * configuration changes (rotation) to keep the list.
     */
    public static TrackingCreateFragment createFragment(List<ProductEntity> productList) {
        TrackingCreateFragment fragment = new TrackingCreateFragment();
        fragment.setListProducts(productList);
        fragment.setRetainInstance(true);
        return fragment;
    }

    public void setListProducts(List<ProductEntity> productList) {
        mProductList = productList;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new DragTrackAdapter(this, TrackEntity.valuesOf(mProductList));
        recyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        // Attaching the helper lets the callback translate drag gestures into adapter moves. The
        // helper is kept in a field because `onStartDrag` uses it.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        setupFAB(R.mipmap.ic_tick, this);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter to begin a drag on the given row.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                final SaveTrackDialog dialog = new SaveTrackDialog(getActivity());
                dialog.setNegativeButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = dialog.getTrackName();
                        // Saves the adapter's current order, so it reflects any dragging done
                        // before confirming.
                        TrackingDBHelper.addTrack(getActivity(), name, mAdapter.getTrackList());
                        // Popping the back stack twice leaves both this screen and the entry
                        // before it.
                        getActivity().getSupportFragmentManager().popBackStack();
                        getActivity().getSupportFragmentManager().popBackStack();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }


}
