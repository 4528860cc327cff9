/*
 * Callbacks for moving a list item to another position or dismissing it.
 */
package com.alreto.android.ict4aps.listeners;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
