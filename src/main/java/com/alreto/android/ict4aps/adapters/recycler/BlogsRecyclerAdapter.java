/*
 * Shows blog entries as cards. Each row is inflated from the blog card layout, then filled with
 * the title, localized creation date, author line, an optional small image and a plain-text
 * description. Tapping a card passes the tapped blog to the shared click listener inside a Bundle,
 * stored under EXTRA_CURRENT_BLOG.
 */
package com.alreto.android.ict4aps.adapters.recycler;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.DateFormatter;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.BlogEntity;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class BlogsRecyclerAdapter extends BaseRecyclerAdapter<BlogEntity, BlogsRecyclerAdapter.ViewHolder> {
    /**
     * Bundle key under which the tapped blog entity is handed to the click listener.
     */
    public static final String EXTRA_CURRENT_BLOG = "com.ict4apps.extra.CURRENT_BLOG";

    public BlogsRecyclerAdapter(Context context, List<BlogEntity> mDataSet, OnCardItemClickListener onCardItemClickListener) {
        super(context, R.layout.blog_item_card, mDataSet, onCardItemClickListener);
    }

    @Override
    public BlogsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BlogEntity blog = dataSet.get(position);
        // The entity's creation date is a millisecond timestamp, so it is wrapped in a Date before
        // formatting.
        Date createBlogDate = new Date(blog.getCreateDate());
        holder.title.setText(blog.getTitle());
        holder.createDate.setText(DateFormatter.getLocalizedDate(createBlogDate));
        // Visibility is set again on every bind because holders are reused across rows.
        holder.createDate.setVisibility(View.VISIBLE);
        holder.by.setText("created by: " + blog.getUserName());
        holder.by.setVisibility(View.VISIBLE);

        setSmallBlogImage(blog, holder);
        setBlogDescription(blog, holder);
    }


    private void setSmallBlogImage(BlogEntity blog, ViewHolder viewHolder) {
        // The image is loaded only when the entity reports a small image and its URL is non-empty.
        // Otherwise the logo is hidden, so a reused row does not keep an earlier blog's picture.
        if (blog.isSmallImage() && !blog.getSmallImageURL().isEmpty()) {
            Picasso.with(context).load(blog.getSmallImageURL()).into(viewHolder.logo);
            viewHolder.logo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.logo.setVisibility(View.GONE);
        }
    }

    private void setBlogDescription(BlogEntity blog, ViewHolder viewHolder) {
        String description = blog.getDescription();
        // An empty description falls back to the full content. Either text has its HTML tags
        // stripped before it is shown.
        if (description.isEmpty()) {
            viewHolder.tv_description.setText(Utils.Text.cleanHtmlTags(blog.getContent()));
        } else {
            viewHolder.tv_description.setText(Utils.Text.cleanHtmlTags(description));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView logo;
        TextView title, createDate, by, tv_description;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole card is the click target, and the holder itself handles the click.
            itemView.setOnClickListener(this);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            title = (TextView) itemView.findViewById(R.id.blog_tittle);
            createDate = (TextView) itemView.findViewById(R.id.blog_create_date);
            by = (TextView) itemView.findViewById(R.id.blog_by);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
        }

        @Override
        public void onClick(@NonNull View v) {
            if (BlogsRecyclerAdapter.this.onCardItemClickListener != null) {
                Bundle bundle = new Bundle();
                // The blog is looked up by the holder's adapter position at tap time, not the
                // position it was bound at. This adapter always passes null for the values
                // argument.
                bundle.putSerializable(EXTRA_CURRENT_BLOG, BlogsRecyclerAdapter.this.dataSet.get(getAdapterPosition()));
                BlogsRecyclerAdapter.this.onCardItemClickListener.onCardItemClick(v, getAdapterPosition(), null, bundle);
            }

        }
    }
}
