/*
 * Shared base for the card list adapters. It keeps the context, row layout resource, backing list
 * and click listener that subclasses read when inflating rows, binding them and handling taps, and
 * it reports the list size as the item count.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<D, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected Context context;
    protected int rowLayout;
    protected List<D> dataSet;
    protected OnCardItemClickListener onCardItemClickListener;

    public BaseRecyclerAdapter(Context context, int rowLayout, List<D> dataSet, OnCardItemClickListener onCardItemClickListener) {
        this.context = context;
        this.rowLayout = rowLayout;
        this.dataSet = dataSet;
        this.onCardItemClickListener = onCardItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return dataSet == null ? 0 : dataSet.size();
    }
}
