/*
 * Lets rows be dragged vertically and swiped in either horizontal direction, forwarding each move
 * as a pair of adapter positions and each swipe as one position to mAdapter. The selection hooks
 * run around the library's own handling, so holders implementing ItemTouchHelperViewHolder hear a
 * pickup when a gesture begins and a clear once it ends.
 */
package com.alreto.android.ict4aps.listeners;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.alreto.android.ict4aps.adapters.recycler.holder.ItemTouchHelperViewHolder;

/**
 * Drags rows up and down and swipes them away sideways, passing each move and dismissal to the
 * adapter. Holders that implement ItemTouchHelperViewHolder hear when a gesture picks them up and
 * when it ends.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The same flags apply to every holder, whatever its view type.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so onItemMove has to reorder the
        // adapter's data to match.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On the idle state that ends a gesture the holder passed in is null, and the instanceof
        // check skips it.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called after the gesture and its animation finish; super first resets the view's
        // translation.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
