/*
 * Feeds a ViewPager from an IFragmentsWrapper and asks the wrapper for the page count, the
 * fragment and the tab title every time. FragmentPagerAdapter keeps each created fragment in the
 * fragment manager, so getItem is called only the first time a position is shown.
 */
package com.dorbeno.stjia.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorbeno.stjia.ui.fragment.wrapper.IFragmentsWrapper;

/**
 * Pages and tab titles come from the wrapper, which keeps the fragments.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private IFragmentsWrapper mWrapper;

    public TabFragmentAdapter(FragmentManager fm, IFragmentsWrapper wrapper) {
        super(fm);
        mWrapper = wrapper;
    }

    @Override
    public Fragment getItem(int position) {
        // The wrapper must give a new or unattached fragment here; the pager adds it under its own
        // tag.
        return mWrapper.getFragment(position);
    }

    @Override
    public int getCount() {
        return mWrapper.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mWrapper.getTitle(position);
    }
}
