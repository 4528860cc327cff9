/*
 * Runs a keyword search and lists the hits in a recycler, with a scope spinner and a match count
 * in a toolbar that hides while scrolling down. The keyword and scope come from an ACTION_SEARCH
 * intent on first start and from the saved state after recreation; onSaveInstanceState writes them
 * back under the same keys. A single loader with id 0 builds a SearchQueryLoader from the current
 * keyword and scope. Pressing an editor action in the search field restarts that loader, and each
 * delivered result refreshes the adapter, the empty-state message and the toolbar. Tapping a card
 * opens a blog or a product screen, depending on the result's type.
 */
package com.alreto.android.ict4aps.ui.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alreto.android.ict4aps.R;
import com.alreto.android.ict4aps.adapters.recycler.OnCardItemClickListener;
import com.alreto.android.ict4aps.adapters.recycler.SearchRecyclerAdapter;
import com.alreto.android.ict4aps.loaders.SearchQueryLoader;
import com.alreto.android.ict4aps.view.CustomRecyclerView;
import com.alreto.android.ict4aps.vos.SearchEntity;
import com.alreto.android.ict4aps.vos.items.ScreenMessage;

import java.util.Arrays;

public class SearchableActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<SearchEntity>, OnCardItemClickListener,
        View.OnClickListener {

    /**
     * Read by onCreateLoader each time the loader is created, so changes to the keyword or scope
     * take effect only on the next restart.
     */
    private String mKeyword;
    private String mScope;
    private EditText mSearch;
    private FrameLayout mSearchToolbarLayout;
    private CustomRecyclerView mRecyclerView;
    private SearchRecyclerAdapter mAdapter;
    private SearchEntity mSearchData;
    private TextView mMatchesView;
    private Spinner mScopeView;
    private TextView mNoItemView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    /*get views*/
        findViews();
        // On recreation the saved keyword and scope win over the intent; an intent with another
        // action leaves both null.
        if (savedInstanceState == null) {
            // Get the intent, verify the action and get the query
            Intent intent = getIntent();
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                mKeyword = intent.getStringExtra(SearchManager.QUERY);
                mScope = intent.getStringExtra(MainActivity.EXTRA_SEARCH_SCOPE);
            }
        } else {
            mKeyword = savedInstanceState.getString(SearchManager.QUERY);
            mScope = savedInstanceState.getString(MainActivity.EXTRA_SEARCH_SCOPE);
        }
        // initLoader reuses an existing loader with id 0 across recreation instead of searching
        // again.
        getSupportLoaderManager().initLoader(0, null, SearchableActivity.this);
        // Called after the keyword is known, since it copies mKeyword into the search field.
        setupSearchView();
    }

    private void findViews() {
        mSearchToolbarLayout = (FrameLayout) findViewById(R.id.search_toolbar);
        mMatchesView = (TextView) findViewById(R.id.matches);
        mScopeView = (Spinner) findViewById(R.id.scope);
        mNoItemView = (TextView) findViewById(R.id.screen_message);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mSearch = (EditText) findViewById(R.id.search);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.clear_btn).setOnClickListener(this);
    }

    @Override
    public Loader<SearchEntity> onCreateLoader(int i, Bundle bundle) {
        return new SearchQueryLoader(this, mKeyword, mScope);
    }

    @Override
    public void onLoadFinished(Loader<SearchEntity> loader, SearchEntity searchEntity) {
        // A null result shows the search message and returns early, leaving the adapter,
        // mSearchData and the toolbar as they were.
        if (searchEntity == null) {
            mNoItemView.setCompoundDrawablesWithIntrinsicBounds(0, ScreenMessage.SEARCH.imageResId, 0, 0);
            mNoItemView.setText(ScreenMessage.SEARCH.messageResId);
            mNoItemView.setVisibility(View.VISIBLE);
            return;
        }

        // Kept so onCardItemClick can map a clicked position back to its result.
        mSearchData = searchEntity;

        // The adapter is created once; later results are swapped in through changeData, so the
        // recycler keeps the same adapter.
        if (mAdapter == null) {
            mAdapter = new SearchRecyclerAdapter(this, R.layout.card_search_layout, Arrays.asList(searchEntity.results), this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.changeData(Arrays.asList(searchEntity.results));
        }

        // An empty result list shows the same message as a null result.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mNoItemView.setCompoundDrawablesWithIntrinsicBounds(0, ScreenMessage.SEARCH.imageResId, 0, 0);
            mNoItemView.setText(ScreenMessage.SEARCH.messageResId);
            mNoItemView.setVisibility(View.VISIBLE);
        } else {
            mNoItemView.setVisibility(View.GONE);
        }

        // Runs on every non-null result, resetting the spinner, the match count and the scroll
        // listener.
        setupSearchToolbar();
    }

    @Override
    public void onLoaderReset(Loader<SearchEntity> loader) {

    }

    @Override
    public void onCardItemClick(View view, int position, int[] viewPosition, Bundle data) {
        // Any type other than exactly "blog" opens the product screen.
        if (mSearchData.results[position].type.equals("blog")) {
            startActivity(ShowBlogWithoutCommentsActivity.createStartIntent(this, mSearchData.results[position].id));
        } else {
            startActivity(ShowProductActivity.createStartIntent(SearchableActivity.this, mSearchData.results[position].id));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SearchManager.QUERY, mKeyword);
        outState.putString(MainActivity.EXTRA_SEARCH_SCOPE, mScope);
    }

    private void setupSearchView() {
        final EditText searchView = (EditText) findViewById(R.id.search);
        searchView.setText(mKeyword);
        // Any editor action, not only search, takes the current text as the keyword and restarts
        // loader 0. The new query uses this keyword and whatever scope the spinner last set.
        // Returning true consumes the action.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                mKeyword = textView.getText().toString();
                getSupportLoaderManager().restartLoader(0, null, SearchableActivity.this);
                return true;
            }
        });
    }

    private void setupSearchToolbar() {
        // The spinner entries double as scope values; position 0, "global", is used when mScope is
        // null or matches none of them.
        String[] items = new String[]{"global", "product", "blog"};
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mScopeView.setAdapter(adapter);
        int defaultPosition = 0;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(mScope)) {
                defaultPosition = i;
            }
        }
        mScopeView.setSelection(defaultPosition);
        mScopeView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only updates mScope; the list is not reloaded until the next editor action.
                mScope = (String) adapter.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Needs mSearchData, which onLoadFinished sets before calling this method.
        mMatchesView.setText(mSearchData.count + " " + getString(R.string.matches));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by onScrolled and applied when the scroll state changes. A step down of more
            // than 20 pixels marks the toolbar for hiding, a step up of more than 5 marks it for
            // showing, and smaller steps keep the previous mark. For example, dy of 30 then -3
            // still hides the toolbar, while dy of -10 shows it.
            boolean hideToolBar = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hideToolBar) {
                    mSearchToolbarLayout.setVisibility(View.GONE);
                } else {
                    mSearchToolbarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 20) {
                    hideToolBar = true;
                } else if (dy < -5) {
                    hideToolBar = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            onBackPressed();
        } else if (view.getId() == R.id.clear_btn) {
            // Clears the field only; the current results stay until a new search.
            mSearch.getEditableText().clear();
        }
    }
}
