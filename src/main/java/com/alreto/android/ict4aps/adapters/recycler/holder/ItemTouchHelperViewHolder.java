package com.alreto.android.ict4aps.adapters.recycler.holder;

/**
 * A holder told when a drag or swipe picks it up and when the gesture ends.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
