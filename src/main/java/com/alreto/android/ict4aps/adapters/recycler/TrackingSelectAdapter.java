/*
 * Shows each product with its name and its category names joined by ", ", and a checkbox that
 * reflects whether that row is selected. A tap on a row flips its entry in mSelected and rebinds
 * that row, so the checkbox follows. getSelectedItems later reads the same map against mProducts.
 * Selection is kept by position, so it matches products only while the list keeps its order and
 * size.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists products with their category names. A tap on a row toggles its selection.
 */
public class TrackingSelectAdapter extends RecyclerView.Adapter<TrackingSelectAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductEntity> mProducts;
    /**
     * Selected rows by position.
     */
    private SparseBooleanArray mSelected = new SparseBooleanArray();

    public TrackingSelectAdapter(Context context, List<ProductEntity> products) {
        mContext = context;
        mProducts = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tracking_select_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, because a holder is reused
                // for different rows as the list scrolls.
                int position = holder.getAdapterPosition();
                // get returns false for a position never stored, so the first tap on a row stores
                // true and a second tap stores false.
                mSelected.put(position, !mSelected.get(position));
                // Rebinds only this row, which runs onBindViewHolder and redraws its checkbox from
                // mSelected.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductEntity product = mProducts.get(position);
        holder.name.setText(product.getName());
        holder.category.setText(TextUtils.join(", ", product.getCategoryNames()));
        // Set on every bind, because a recycled holder still shows the checkbox state of its
        // previous row.
        holder.check.setChecked(mSelected.get(position));
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    /**
     * The selected products in list order.
     */
    public List<ProductEntity> getSelectedItems() {
        List<ProductEntity> selected = new ArrayList<>();
        // Walks every position in order, so the result keeps list order; e.g. positions 2 and 0
        // selected give product 0 then product 2.
        for (int i = 0; i < mProducts.size(); i++) {
            if (mSelected.get(i)) {
                selected.add(mProducts.get(i));
            }
        }
        return selected;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView category;
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.title);
            category = (TextView) itemView.findViewById(R.id.category);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }
    }
}
