/*
 * Adapter for a reorderable list of tracks from which rows can be swiped away; each row shows a
 * name, the joined category names and a thumbnail. Item-touch callbacks arriving through
 * ItemTouchHelperAdapter edit the list in place and announce each change with a matching notify
 * call. getTrackList returns that same list, so the new order and any removals can be read back.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.holder.ItemTouchHelperViewHolder;
import com.alreto.android.ict4aps.listeners.ItemTouchHelperAdapter;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.vos.TrackEntity;

import java.util.Collections;
import java.util.List;

public class DragTrackAdapter extends RecyclerView.Adapter<DragTrackAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    private final List<TrackEntity> mTracks;
    private final OnStartDragListener mDragStartListener;

    public DragTrackAdapter(OnStartDragListener dragStartListener, List<TrackEntity> entities) {
        mDragStartListener = dragStartListener;
        // The caller's list is kept by reference rather than copied, so edits made here are
        // visible to the caller.
        mTracks = entities;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_tracking, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        TrackEntity track = mTracks.get(position);
        holder.name.setText(track.getName());
        // Category names are shown comma separated, for example "A, B".
        holder.category.setText(TextUtils.join(", ", track.getCategoryNames()));
        // Only the first image URL is used. When there is none, a placeholder is set so a reused
        // row drops the previous track's image.
        if (track.getImageUrls() != null && track.getImageUrls().length > 0) {
            PicassoImageLoader.loadThumbnail(holder.image.getContext(), track.getImageUrls()[0], holder.image);
        } else {
            holder.image.setImageResource(R.drawable.no_image_available);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry is removed before the notify call so the list and the displayed rows stay in
        // step.
        mTracks.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping exchanges only the two entries; for neighbouring positions this is the same as
        // moving one item.
        Collections.swap(mTracks, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public List<TrackEntity> getTrackList() {
        return mTracks;
    }

    @Override
    public int getItemCount() {
        return mTracks.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {

        private TextView name;
        private TextView category;
        private ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.title);
            category = (TextView) itemView.findViewById(R.id.category);
            image = (ImageView) itemView.findViewById(R.id.logo);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }


    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
