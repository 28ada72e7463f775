/*
 * Shows a tabbed pager of record pages. onCreate inflates the layout, binds the tab and pager
 * views, turns on the toolbar action, then attaches a fragment adapter and links the tabs to the
 * pager. Two flags are set on every resume and handed out by read-and-clear getters, so only the
 * first query after each resume returns true.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.wrapper.RecordFragmentWrapper;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;

/**
 * 用户报名信息Activity
 */
public class UserRecordActivity extends BaseActivity {
    @Bind(R.id.tabs)
    TabLayout mTab;

    @Bind(R.id.pager)
    ViewPager mPager;

    private TabStateFragmentAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_record);
        // Binding must come before initPager, which dereferences mPager and mTab.
        ButterKnife.bind(this);
        initView();
        initPager();
    }

    private void initView() {
        supportActionToolbar(true);
    }

    private boolean isInsideOverdue;
    private boolean isOutsideOverdue;

    @Override
    protected void onResume() {
        super.onResume();
        isInsideOverdue = true;
        isOutsideOverdue = true;
    }

    private void initPager() {
        mPagerAdapter = new TabStateFragmentAdapter(getSupportFragmentManager(), new RecordFragmentWrapper());
        mPager.setAdapter(mPagerAdapter);
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setupWithViewPager(mPager);
    }

    /**
     * After onResume the first call returns true and each later call returns false until the next
     * resume; isOutsideOverdue behaves the same way.
     */
    public boolean isInsideOverdue() {
        boolean result = isInsideOverdue;
        isInsideOverdue = false;
        return result;
    }

    public boolean isOutsideOverdue() {
        boolean result = isOutsideOverdue;
        isOutsideOverdue = false;
        return result;
    }
}
