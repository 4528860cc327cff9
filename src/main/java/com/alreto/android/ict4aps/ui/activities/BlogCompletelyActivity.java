/*
 * Shows one blog entry and its comments. The blog id travels in the start intent, a cursor loader
 * reads the entry from the local database, the header views are filled, and a comments request is
 * sent. Results return as local broadcasts, which a receiver (listening from onStart to onStop)
 * turns into a new comments adapter or appends to it. The `blog` field is shared: the loader sets
 * it, the comments broadcast replaces it, and the add-comment click passes it as it stands at that
 * moment.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.CommentsAdapter;
import com.alreto.android.ict4aps.db.helpers.BlogDBHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.AddCommentRequestHelper;
import com.alreto.android.ict4aps.servies.sync.io.helper.CommentsRequestHelper;
import com.alreto.android.ict4aps.utils.BroadcastNotificationsHelper;
import com.alreto.android.ict4aps.utils.KeyboardUtils;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.BlogEntity;
import com.alreto.android.ict4aps.vos.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public class BlogCompletelyActivity extends BaseActivityWithoutNavigation
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Key under which createStartIntent stores the blog id and onCreateLoader reads it back; a
     * missing extra reads as 0.
     */
    public static final String EXTRA_BLOG_ID = "com.alreto.android.ict4aps.extras.BLOG_ID";

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_by;
    private WebView webView;

    private EditText et_add_comment;
    private ListView lv_comments;
    private CommentsAdapter commentsAdapter;

    /**
     * Current blog entity: parsed from the cursor in onLoadFinished, then replaced by the one
     * carried in the GET_COMMENTS broadcast, and handed to the add-comment request.
     */
    private BlogEntity blog;

    /**
     * The only id onCreateLoader and onLoadFinished handle; any other id gets a null loader and is
     * ignored when it finishes.
     */
    private static final int BLOG_LOADER_ID = 1;

    public static Intent createStartIntent(Context context, long blogId) {
        Intent intent = new Intent(context, BlogCompletelyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_BLOG_ID, blogId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_completely);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        // restartLoader discards any earlier loader with this id, so the blog is read again each
        // time the activity is created.
        getSupportLoaderManager().restartLoader(BLOG_LOADER_ID, null, this);
    }

    /**
     * Both actions arrive through LocalBroadcastManager, so they run on the main thread and may
     * touch the views directly.
     */
    private BroadcastReceiver commentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BroadcastNotificationsHelper.BlogComments.GET_COMMENTS_ACTION: {
                    // The broadcast entity replaces the loaded one, so later comments are posted
                    // against this object.
                    blog = (BlogEntity) intent.getSerializableExtra(BroadcastNotificationsHelper.BlogComments.BLOG_ENTITY_EXTRA);
                    if (blog.getMessages() != null) {
                        fillComments(blog.getMessages());
                    }
                }
                break;
                case BroadcastNotificationsHelper.BlogComments.ADD_COMMENT_ACTION: {
                    CommentEntity newComment = (CommentEntity) intent.getSerializableExtra(BroadcastNotificationsHelper.BlogComments.COMMENT_ENTITY_EXTRA);
                    if (commentsAdapter == null) {
                        // The comments never came (no list from the server): the new one starts the list.
                        fillComments(new ArrayList<CommentEntity>());
                    }
                    commentsAdapter.add(newComment);
                    commentsAdapter.notifyDataSetChanged();
                    // The header view holds list position 0, so the last comment sits at
                    // getCount(): with 3 comments they occupy positions 1 to 3 and selecting 3
                    // scrolls to the newest one.
                    lv_comments.setSelection(commentsAdapter.getCount());
                }
                break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The same receiver is registered under two filters; the single unregisterReceiver in
        // onStop removes both, and broadcasts sent while stopped are dropped.
        LocalBroadcastManager.getInstance(this).registerReceiver(commentsReceiver, new IntentFilter(BroadcastNotificationsHelper.BlogComments.GET_COMMENTS_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(commentsReceiver, new IntentFilter(BroadcastNotificationsHelper.BlogComments.ADD_COMMENT_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commentsReceiver);
    }

    private void initViews() {
        // Title, date, author and web content live in a separate layout, inflated without a parent
        // and added as the list header so they scroll together with the comments.
        View headerView = getLayoutInflater().inflate(R.layout.blog_completely_header, null);

        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_date = (TextView) headerView.findViewById(R.id.tv_date);
        tv_by = (TextView) headerView.findViewById(R.id.tv_by);
        webView = (WebView) headerView.findViewById(R.id.webView);
        lv_comments = (ListView) findViewById(R.id.lv_comments);
        et_add_comment = (EditText) findViewById(R.id.et_add_comment);
        // The header is added here, before fillComments ever sets an adapter; on older Android
        // versions adding a header after setAdapter throws.
        lv_comments.addHeaderView(headerView);
    }

    /**
     * Posts only when a current user id exists and the trimmed text is non-empty; guests and blank
     * input are ignored silently. The comment does not appear until the ADD_COMMENT broadcast
     * reaches the receiver.
     */
    public void onClickAddComment(View view) {
        boolean isGuest = Ict4AppsApplication.getApplication().getCurrentUserId() == null;
        if (!isGuest) {
            String message = et_add_comment.getText().toString().trim();
            if (!message.isEmpty()) {
                AddCommentRequestHelper.requestAddComment(this, message, blog);
                et_add_comment.setText("");
                KeyboardUtils.hideKeyboard(this, lv_comments);
            }
        }
    }

    private void fillBlog(BlogEntity blog) {
        tv_title.setText(blog.getTitle());
        tv_date.setText(Utils.Converter.timeStampToDataString(blog.getCreateDate()));
        tv_by.setText("created by: " + blog.getUserName());
        displayContent(blog.getContent());
    }

    private void fillComments(List<CommentEntity> comments) {
        // Each call builds a new adapter over the given list and replaces the old one; the
        // ADD_COMMENT path relies on commentsAdapter being non-null after this.
        commentsAdapter = new CommentsAdapter(this, comments);
        lv_comments.setAdapter(commentsAdapter);
    }

    private void displayContent(String content) {
        // The charset is given in the MIME type, and a null encoding means the data is not base64.
        webView.loadData(Utils.Text.fixHtml(content), "text/html; charset=UTF-8", null);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        Loader<Cursor> loader = null;
        long blogID = getIntent().getLongExtra(EXTRA_BLOG_ID, 0);
        switch (id) {
            case BLOG_LOADER_ID:
                loader = BlogDBHelper.getBlogByIdLoader(this, blogID);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch (cursorLoader.getId()) {
            case BLOG_LOADER_ID: {
                // With a null cursor nothing is shown and no comments request is sent.
                if (cursor != null) {
                    blog = BlogEntity.parseFromCursor(cursor);

                    fillBlog(blog);
                    // Comments are requested only after the blog is parsed, because the request
                    // takes the entity.
                    CommentsRequestHelper.requestGetComments(this, blog);
                }
            }
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
            }
            break;
        }
        // Returns true for every item, so no menu selection reaches further handlers.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back and Up both end here; overridePendingTransition follows finish so the slide applies
        // to this exit.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
