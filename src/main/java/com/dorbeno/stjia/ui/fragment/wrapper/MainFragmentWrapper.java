/*
 * Provides two fixed pages, school then square, whose titles and fragments share list indexes.
 */
package com.dorbeno.stjia.ui.fragment.wrapper;

import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.SchoolFragment;
import com.dorbeno.stjia.ui.fragment.SquareFragment;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class MainFragmentWrapper implements IFragmentsWrapper {

    private ArrayList<String> mTitle = new ArrayList<>();
    /**
     * Filled once in the constructor, so getFragment returns the same fragment instance on every
     * call for a position.
     */
    private ArrayList<Fragment> mFragemts;

    public MainFragmentWrapper() {
        mTitle.add(AndroidUtils.getString(R.string.school));
        mTitle.add(AndroidUtils.getString(R.string.square));
        mFragemts = new ArrayList<>();
        mFragemts.add(new SchoolFragment());
        mFragemts.add(new SquareFragment());
    }

    @Override
    public int getCount() {
        // The count follows the title list, which holds two entries, so positions 0 and 1 are
        // valid and others throw IndexOutOfBoundsException.
        return mTitle.size();
    }

    @Override
    public String getTitle(int position) {
        return mTitle.get(position);
    }

    @Override
    public Fragment getFragment(int position) {
        return mFragemts.get(position);
    }
}
