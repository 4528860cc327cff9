/*
 * Product grid adapter built on the shared base. Binding delegates to ProductViewHolder and
 * attaches a click listener that reports the position the row was bound at.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alreto.android.ict4aps.adapters.recycler.holder.ProductViewHolder;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.List;

public class ProductsRecyclerAdapter extends BaseRecyclerAdapter<ProductEntity, ProductViewHolder> {

    public ProductsRecyclerAdapter(Context context, int rowLayout, List<ProductEntity> mDataSet, OnCardItemClickListener onCardItemClickListener) {
        super(context, rowLayout, mDataSet, onCardItemClickListener);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        return new ProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        ProductEntity productEntity = dataSet.get(position);
        holder.bindViews(context, productEntity);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row. It sends a zeroed two-element array and no bundle.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                if (onCardItemClickListener != null) {
                    onCardItemClickListener.onCardItemClick(v, position, new int[2], null);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the product entity.
        return dataSet.get(position).id;
    }

    public void add(List<ProductEntity> entities) {
        // New rows are added after the existing ones: with 10 items and 5 added, rows 10 to 14 are
        // announced as inserted. Both the backing list and the argument must be non-null, and the
        // backing list must be mutable.
        int start = dataSet.size();
        dataSet.addAll(entities);
        notifyItemRangeInserted(start, entities.size());
    }
}
