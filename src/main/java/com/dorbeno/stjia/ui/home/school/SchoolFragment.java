/*
 * Home-screen page with a toolbar, fixed tabs and a ViewPager whose three pages come from
 * SchoolFragmentWrapper. onCreateView binds the views, installs the toolbar as the activity's
 * action bar and calls initView, which builds the adapter. initView also adds a page listener that
 * records the selected index and shows the activity's publish button only on index 2. The host
 * must be a HomeActivity. scrollToTop and momentPublishClick reach into the adapter's pages, so
 * they need the view bound, between onCreateView and onDestroyView.
 */
package com.dorbeno.stjia.ui.home.school;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;

public class SchoolFragment extends BaseFragment {
    /**
     * Holds the object handed out by getInstance. It is created on first use and never reset in
     * this class, so every caller gets the same fragment.
     */
    private static SchoolFragment schoolFragment;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.school_page)
    ViewPager schoolPage;

    /**
     * Starts at 0 and changes only in onPageSelected, so it reflects the last page change the
     * listener reported.
     */
    int mPosition;
    private MenuItem searchMenu;
    HomeActivity mActivity;
    private TabStateFragmentAdapter mPagerAdapter;

    public SchoolFragment() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static SchoolFragment getInstance() {
        if (schoolFragment == null) {
            schoolFragment = new SchoolFragment();
        }
        return schoolFragment;
    }

    public void scrollToTop() {
        // The adapter must be a TabStateFragmentAdapter, and the current page's fragment must
        // implement Scroll2Top, or this cast throws ClassCastException.
        Scroll2Top item = (Scroll2Top) ((TabStateFragmentAdapter) schoolPage.getAdapter()).getItem(schoolPage.getCurrentItem());
        item.scrollToTop();
    }

    public void momentPublishClick() {
        // Index 2 is the third entry in SchoolFragmentWrapper's order, the moment page, which must
        // implement PublishClickListerer.
        HomeActivity.PublishClickListerer item = (HomeActivity.PublishClickListerer) ((TabStateFragmentAdapter) schoolPage.getAdapter()).getItem(2);
        item.onPublishClick();
    }
    public int getCurrentPageIndex() {
        return mPosition;
    }

    /**
     * Contract that scrollToTop relies on: each page shown in the pager is cast to it.
     */
    public interface Scroll2Top {
        void scrollToTop();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        T.w("=================>  SchoolFragment 创建");
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_home_school, null);
        ButterKnife.bind(this, view);

        // Held until onDestroyView. The cast means this fragment works only inside HomeActivity.
        mActivity = (HomeActivity) getActivity();
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Without this, onCreateOptionsMenu is not called for this fragment and the search item
        // never appears.
        setHasOptionsMenu(true);
        initView();
        return view;
    }

    private void initView() {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        mPagerAdapter = new TabStateFragmentAdapter(getChildFragmentManager()
                , new SchoolFragmentWrapper());
        schoolPage.setAdapter(mPagerAdapter);

        schoolPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // the third page (moments) shows the publish button
                if(position==2){
                    mActivity.showPublish();
                }else {
                    mActivity.dismissPublish();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabs.setTabMode(TabLayout.MODE_FIXED);
        // The tabs take their count and titles from the pager's adapter, so this must come after
        // setAdapter.
        tabs.setupWithViewPager(schoolPage);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_school, menu);
        searchMenu = menu.findItem(R.id.action_search);
        // The item shows a custom action layout, and the click listener is set on that view. A tap
        // opens the activity's reveal search view with argument 1.
        searchMenu.setActionView(R.layout.actionlayout_search);
        searchMenu.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showRevealSearchView(1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls tabs, toolbar and schoolPage until the next onCreateView
        // rebinds them.
        ButterKnife.unbind(this);
        mActivity = null;
    }
}
