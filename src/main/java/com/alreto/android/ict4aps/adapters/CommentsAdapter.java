/*
 * ArrayAdapter that shows each CommentEntity as a row with the author's name, the modified date
 * and the body text. Rows are read from the list given at construction, which is also handed to
 * the ArrayAdapter superclass.
 */
package com.alreto.android.ict4aps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.CommentEntity;

import java.util.List;

public class CommentsAdapter extends ArrayAdapter<CommentEntity> {
    private LayoutInflater inflater;
    private List<CommentEntity> comments;

    public CommentsAdapter(Context context, List<CommentEntity> comments) {
        super(context, R.layout.blog_comment_item, comments);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comments = comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row view and rows are not
        // recycled.
        View rootView = inflater.inflate(R.layout.blog_comment_item, parent, false);

        TextView tv_comment_author = (TextView) rootView.findViewById(R.id.tv_comment_author);
        TextView tv_comment_date = (TextView) rootView.findViewById(R.id.tv_comment_date);
        TextView tv_comment_content = (TextView) rootView.findViewById(R.id.tv_comment_content);

        CommentEntity comment = comments.get(position);

        tv_comment_author.setText(comment.getUserName());
        // The date shown is the comment's modified timestamp, converted to text by
        // Utils.Converter.
        tv_comment_date.setText(Utils.Converter.timeStampToDataString(comment.getModifiedDate()));
        tv_comment_content.setText(comment.getBody());

        return rootView;
    }

}
