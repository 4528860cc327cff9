/*
 * RecyclerView adapter that shows ProductEntity cards and, optionally, one extra progress row
 * after the last product while more items load. The footer sits at index mDataSet.size().
 * getItemCount counts it only after enableProgressFooter(true), and getItemViewType picks the
 * layout from the position. add appends a page of products in place and reports the inserted
 * range. A finger lifted on a card is forwarded to an OnCardItemClickListener with the position
 * and tap coordinates.
 */
package com.alreto.android.ict4aps.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.utils.DateFormatter;
import com.alreto.android.ict4aps.utils.PicassoImageLoader;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.ProductEntity;

import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept by reference and grown by add, so the caller sees the appended
     * items too.
     */
    private List<ProductEntity> mDataSet;
    private final OnCardItemClickListener mOnCardItemClickListener;
    public static final int TYPE_PROGRESS_VIEW = 1;
    public static final int TYPE_PRODUCT_VIEW = 2;
    private boolean isProgressBarActive = false;

    public BaseRecyclerAdapter(List<ProductEntity> productEntities,
                               OnCardItemClickListener onCardItemClickListener) {
        mOnCardItemClickListener = onCardItemClickListener;
        mDataSet = productEntities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TYPE_PROGRESS_VIEW == viewType ? new ViewFooterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_progress_view, parent, false)) :
                new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_grid_element, parent, false));
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: with 10 products, positions 0 to 9 are products and position 10 is the footer,
        // which exists only while the footer is enabled.
        return isFooterPosition(position) ? TYPE_PROGRESS_VIEW : TYPE_PRODUCT_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Footer holders need no binding; only product holders are filled.
        if(viewHolder instanceof ViewHolder) {
            final ProductEntity productEntity = mDataSet.get(i);
            final ViewHolder holder = (ViewHolder) viewHolder;

            if (holder.time != null) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(DateFormatter.getLocalizedDate(productEntity.createdDate));
            }

            if(holder.desc != null && !TextUtils.isEmpty(productEntity.description)) {
                // The description holds HTML, so it is turned into plain text before the further
                // cleaning call.
                final String html = Html.fromHtml(productEntity.description).toString();
                final String desc = Utils.Text.cleanHtmlTags(html);

                holder.desc.setText(desc);
            }

            holder.text.setText(productEntity.name);

            // Only the first image URL is used as the thumbnail; with no URLs, a placeholder
            // drawable is shown.
            if(productEntity.getImagesUrls() != null && productEntity.getImagesUrls().length > 0) {
                PicassoImageLoader.loadThumbnail(holder.image.getContext(),
                    productEntity.getImagesUrls()[0], holder.image, holder.progress);
            } else {
                holder.image.setImageResource(R.drawable.no_image_available);
            }
        }
    }

    class ViewFooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;

        public ViewFooterHolder(View v) {
            super(v);
            progress = (ProgressBar) v.findViewById(R.id.progress);
        }
    }

    @Override
    public long getItemId(final int position) {
        // Valid only for product positions; the footer's index equals mDataSet.size() and has no
        // entity.
        return mDataSet.get(position).getId();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        public ImageView image;
        public TextView text;
        public TextView desc;
        public TextView time;
        public ProgressBar progress;

        public ViewHolder(View v) {
            super(v);
            // The card handles raw touch events rather than click events.
            v.setOnTouchListener(this);
            image = (ImageView) v.findViewById(R.id.image);
            text = (TextView) v.findViewById(R.id.name);
            desc = (TextView) v.findViewById(R.id.desc);
            time = (TextView) v.findViewById(R.id.time);
            progress = (ProgressBar) v.findViewById(R.id.progress_bar);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only the finger-up event triggers the callback. Returning true consumes the whole
            // gesture, so the view's own click handling doesn't run.
            if(event.getAction() == MotionEvent.ACTION_UP &&
                    mOnCardItemClickListener != null) {
                final int[] viewPosition = new int[]{(int)event.getX(), (int)event.getY()};
                // The last argument is always null from this adapter.
                mOnCardItemClickListener.onCardItemClick(view, getPosition(), viewPosition, null);
            }
            return true;
        }
    }

    public void add(List<ProductEntity> list) {
        // Example: 20 products plus a page of 10 calls notifyItemRangeInserted(20, 10); an active
        // footer moves from index 20 to 30 on its own, because its index is derived from the size.
        int previousDataSize = mDataSet.size();
        this.mDataSet.addAll(list);
        notifyItemRangeInserted(previousDataSize, list.size());
    }

    @Override
    public int getItemCount() {
        return isProgressBarActive ? mDataSet.size() + 1 : mDataSet.size();
    }

    private boolean isFooterPosition(int position) {
        return position == mDataSet.size();
    }

    /**
     * Toggles whether getItemCount includes the footer row, and reports the row as inserted or
     * removed when that changes.
     */
    public void enableProgressFooter(final boolean enable) {
        // Returning early keeps notifications in step with getItemCount; a second enable would
        // otherwise report an insert that the count doesn't reflect.
        if (isProgressBarActive == enable) {
            return;
        }
        isProgressBarActive = enable;
        if(enable) {
            // Both branches use mDataSet.size(), the footer's index: it is the new last row when
            // enabling and the row just dropped when disabling.
            notifyItemInserted(mDataSet.size());
        } else {
            notifyItemRemoved(mDataSet.size());
        }
    }

    public int getDataSize() {
        return mDataSet.size();
    }
}
