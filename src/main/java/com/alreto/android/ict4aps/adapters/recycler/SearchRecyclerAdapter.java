/*
 * Lists search results, each showing a name, a type and a trimmed short description. Taps are
 * caught by a touch listener, which sends the lift point, relative to the row, to the shared click
 * listener. changeData replaces the whole result list.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.vos.SearchEntity;

import java.util.List;

public class SearchRecyclerAdapter extends BaseRecyclerAdapter<SearchEntity.Result, SearchRecyclerAdapter.ViewHolder> {

    public SearchRecyclerAdapter(Context context, int rowLayout, List<SearchEntity.Result> mDataSet, OnCardItemClickListener onCardItemClickListener) {
        super(context, rowLayout, mDataSet, onCardItemClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchRecyclerAdapter.ViewHolder holder, int position) {
        SearchEntity.Result searchResultEntity = dataSet.get(position);
        holder.name.setText(searchResultEntity.name);
        holder.type.setText(searchResultEntity.type);
        holder.description.setText(searchResultEntity.shortDescription.trim());
    }

    public void changeData(List<SearchEntity.Result> data) {
        // The new list replaces the old reference and every row is refreshed, since the count and
        // every position may differ.
        dataSet = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        TextView name, type, description;

        public ViewHolder(View itemView) {
            super(itemView);
            // A touch listener, unlike a click listener, receives the MotionEvent, which supplies
            // the coordinates sent below.
            itemView.setOnTouchListener(this);
            name = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.type);
            description = (TextView) itemView.findViewById(R.id.description);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && SearchRecyclerAdapter.this.onCardItemClickListener != null) {
                // Coordinates are relative to the row view and truncated to ints; for example, a
                // lift at 120.7, 40.2 sends {120, 40}.
                int[] values = new int[]{(int) event.getX(), (int) event.getY()};
                SearchRecyclerAdapter.this.onCardItemClickListener.onCardItemClick(v, getPosition(), values, null);
            }
            // Returning true consumes every touch event on the row, so click handling on it never
            // runs.
            return true;
        }
    }
}
