/*
 * Shows blog entries in a list. After the activity is created, it shows the spinner and starts the
 * blog loader. Each result replaces the spinner with a new BlogsRecyclerAdapter. A card tap opens
 * the entry in one of two activities, chosen by whether a user is signed in. mBlogList is the same
 * list given to the adapter, so card positions index into it.
 */
package com.alreto.android.ict4aps.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.alreto.android.ict4aps.Ict4AppsApplication;
import com.alreto.android.ict4aps.adapters.recycler.BlogsRecyclerAdapter;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.loaders.BlogsLoader;
import com.alreto.android.ict4aps.ui.activities.BlogCompletelyActivity;
import com.alreto.android.ict4aps.ui.activities.ShowBlogWithoutCommentsActivity;
import com.alreto.android.ict4aps.vos.BlogEntity;

import java.util.List;

public class BlogListFragment extends BaseRecyclerFragment
        implements LoaderManager.LoaderCallbacks<List<BlogEntity>>, OnCardItemClickListener {

    /**
     * The only loader id this fragment uses. Any other id makes onCreateLoader return null.
     */
    private static final int BLOG_LIST_LOADER = 0;

    private List<BlogEntity> mBlogList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showProgressView(true);
        // initLoader reuses a surviving loader, so a recreated view receives the already loaded
        // list without a new fetch.
        getLoaderManager().initLoader(BLOG_LIST_LOADER, null, this);
    }

    @Override
    public Loader<List<BlogEntity>> onCreateLoader(int id, Bundle args) {
        Loader<List<BlogEntity>> loader = null;
        switch (id) {
            case BLOG_LIST_LOADER:
                loader = new BlogsLoader.Builder().build(getActivity());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<BlogEntity>> loader, List<BlogEntity> data) {
        switch (loader.getId()) {
            case BLOG_LIST_LOADER:
                // Every delivery builds a fresh adapter, replacing whatever was shown before.
                showProgressView(false);
                mBlogList = data;
                BlogsRecyclerAdapter adapter = new BlogsRecyclerAdapter(getActivity(), mBlogList, this);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<List<BlogEntity>> loader) {
        // Detaches the adapter when the loader's data is released; mBlogList keeps its last value.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onCardItemClick(View view, int position, int[] viewPosition, Bundle data) {
        // position must be a valid index into mBlogList. A signed-in user gets the stored blog with its comments.
        long entryId = mBlogList.get(position).getEntryId();
        startActivity(Ict4AppsApplication.getApplication().getCurrentUserId() != null
                ? BlogCompletelyActivity.createStartIntent(getActivity(), entryId)
                : ShowBlogWithoutCommentsActivity.createStartIntent(getActivity(), entryId));
    }
}
