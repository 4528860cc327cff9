/*
 * Binds a plain String as a section header's title; the holder keeps no state besides that view,
 * so rebinding only replaces the text.
 */
package com.alreto.android.ict4aps.adapters.recycler.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;

/**
 * Section header row of recycler_header_item; the data is the header text.
 */
public class HeaderViewHolder extends AbstractViewHolder<String> {

    private TextView mTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.title);
    }

    @Override
    public void bindViews(Context context, String title) {
        mTitle.setText(title);
    }
}
