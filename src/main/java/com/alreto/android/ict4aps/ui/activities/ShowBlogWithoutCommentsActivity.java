/*
 * Shows one blog entry, chosen by the id passed through createStartIntent, with its title, date,
 * author and HTML body. The loader fetches the whole blog list, and onLoadFinished scans it for
 * the entry whose id matches the extra. Only then is the progress bar hidden and showData fills
 * the views. The toolbar offers an up arrow that behaves like Back.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.loaders.BlogsLoader;
import com.alreto.android.ict4aps.nav.DrawerItems;
import com.alreto.android.ict4aps.utils.Utils;
import com.alreto.android.ict4aps.vos.BlogEntity;

import java.util.List;

public class ShowBlogWithoutCommentsActivity extends BaseActivityWithoutNavigation implements LoaderManager.LoaderCallbacks<List<BlogEntity>> {

    public static final String EXTRA_CURRENT_BLOG_ID = "com.ict4apps.extra.CURRENT_BLOG_ID";
    private static final int BLOG_LIST_LOADER = 0;
    private ProgressBar mProgressBarView;
    private WebView mContentView;
    private TextView mDateView;
    private TextView mTitleView;
    private TextView mByView;

    /**
     * The id goes into a Bundle of extras, which onLoadFinished reads back with
     * getExtras().getLong.
     */
    public static Intent createStartIntent(Context context, long entryId) {
        Intent intent = new Intent(context, ShowBlogWithoutCommentsActivity.class);
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_CURRENT_BLOG_ID, entryId);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_blog_without_comments);
        mTitleView = (TextView) findViewById(R.id.title);
        mDateView = (TextView) findViewById(R.id.date);
        mByView = (TextView) findViewById(R.id.by);
        mContentView = (WebView) findViewById(R.id.content_view);
        mProgressBarView = (ProgressBar) findViewById(R.id.progress_bar);
        setupToolbar();
        showProgressView(true);
        // initLoader keeps an existing loader across recreation, so a rotation reuses the loaded
        // list.
        getSupportLoaderManager().initLoader(BLOG_LIST_LOADER, null, this);
    }

    private void setupToolbar() {
        Toolbar mToolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbarView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title comes from the drawer's blogs entry, not from the post.
            getSupportActionBar().setTitle(DrawerItems.BLOGS.nameRes);
        }
    }

    private void showData(BlogEntity blogEntity) {
        mTitleView.setText(blogEntity.getTitle());
        // The body is passed through Utils.Text.fixHtml before the WebView renders it as UTF-8
        // HTML.
        mContentView.loadData(Utils.Text.fixHtml(blogEntity.getContent()), "text/html; charset=UTF-8", null);
        mDateView.setText(Utils.Converter.timeStampToDataString(blogEntity.getCreateDate()));
        // The date and author views are made visible only here, once a matching entry is found.
        mDateView.setVisibility(View.VISIBLE);
        mByView.setText("created by: " + blogEntity.getUserName());
        mByView.setVisibility(View.VISIBLE);
    }


    @Override
    public Loader<List<BlogEntity>> onCreateLoader(int id, Bundle args) {
        Loader<List<BlogEntity>> loader = null;
        switch (id) {
            case BLOG_LIST_LOADER:
                loader = new BlogsLoader.Builder()
                        .build(this);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<BlogEntity>> loader, List<BlogEntity> data) {
        // The progress bar stays visible when the list is null or holds no entry with the
        // requested id; the first match ends the scan.
        if (data != null) {
            long currentBlogId = getIntent().getExtras().getLong(EXTRA_CURRENT_BLOG_ID);
            for (BlogEntity entity : data) {
                if (entity.getEntryId() == currentBlogId) {
                    showProgressView(false);
                    showData(entity);
                    break;
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BlogEntity>> loader) {
    }


    private void showProgressView(boolean show) {
        // Does nothing if the layout had no progress bar and findViewById returned null.
        if (mProgressBarView != null) {
            if (show) {
                mProgressBarView.setVisibility(View.VISIBLE);
            } else {
                mProgressBarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar is handled like Back.
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }
}
