/*
 * Shows school events as swipeable category tabs, with a search bar opened from the toolbar.
 * onCreate inflates the layout, binds the views and calls initView. initView sets the toolbar
 * title and menu listener, then hands the pager a TabStateFragmentAdapter built from
 * EventsFragmentWrapper, which supplies the tab count, titles and fragments. A search from the
 * toolbar reveals RevealSearchView, and submitting a query starts SearchActivity with the query
 * text and search type 1.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.search.SearchActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;
import com.dorbeno.stjia.widget.customview.revealAnimatior.view.RevealSearchView;

/**
 * @Describe 校内赛事
 */
public class EventListActivity extends BaseActivity {
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.reveal_search)
    RevealSearchView revealSearch;
    private TabStateFragmentAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        // Binding has to happen before initView, because initView uses tabs and pager straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(false);
        getSupportActionBar().setTitle(AndroidUtils.getString(R.string.event));
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        mPagerAdapter = new TabStateFragmentAdapter(getSupportFragmentManager(),
                new EventsFragmentWrapper());
        pager.setAdapter(mPagerAdapter);
        // The pager gets its adapter first so that setupWithViewPager can create one tab for each
        // adapter page.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void onToolbarSearch() {
        revealSearch.setVisibility(View.VISIBLE);
        revealSearch.showSearch();
        // The search listener is attached each time search opens. Only a submitted query leaves
        // this screen.
        revealSearch.setSearchHint(R.string.event_league_member_search_hint);
        revealSearch.setSearchListener(new RevealSearchView.OnKeyboardSearchClick
                () {
            @Override
            public void onSearch(String content) {
                Bundle bundle = new Bundle();
                // search_content is the same key that EventListFragment.doLogic reads for its
                // keywords.
                bundle.putString("search_content", content);
                bundle.putInt("search_type", 1);
                jumpTo(SearchActivity.class, bundle);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated search menu supplies the toolbar item that the listener set in initView
        // handles.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }
}
