/*
 * Builds the search pages for one search type, school with three pages or square with two, and
 * labels each tab with an optional result count. The constructor fixes the titles and fragments,
 * each fragment carrying an isFromSearch flag in its arguments. setNums later supplies per-page
 * counts that getTitle appends when positive.
 */
package com.dorbeno.stjia.ui.fragment.wrapper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.ContactListFragment;
import com.dorbeno.stjia.ui.fragment.NewsListFragment;
import com.dorbeno.stjia.ui.fragment.OutEventsListFragment;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventListFragment;
import com.dorbeno.stjia.ui.home.school.leaugeevent.LeagueListFragment;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class SearchFragmentWrapper implements IFragmentsWrapper {

    public static final int SEARCH_SCHOOL = 1;
    public static final int SEARCH_SQUARE = 2;

    private int mType;
    private ArrayList<String> mTitle = new ArrayList<>();
    private ArrayList<Fragment> mFragment = new ArrayList<>();
    /**
     * Per-page result counts, matched to titles by index; null until setNums is called.
     */
    private ArrayList<Integer> mNums;

    public SearchFragmentWrapper(int type) {
        mType = type;
        // A type other than the two constants leaves both lists empty, so getCount returns 0.
        switch (mType) {
            case SEARCH_SCHOOL:
                mTitle.add(AndroidUtils.getString(R.string.event_search_title, "0"));
                mTitle.add(AndroidUtils.getString(R.string.league_search_title, "0"));
                mTitle.add(AndroidUtils.getString(R.string.partner_search_title, "0"));
                mFragment.add(setFragmentArg(new EventListFragment()));
                mFragment.add(setFragmentArg(new LeagueListFragment()));
                mFragment.add(setFragmentArg(new ContactListFragment()));
                break;
            case SEARCH_SQUARE:
                mTitle.add(AndroidUtils.getString(R.string.news_search_title, "0"));
                mTitle.add(AndroidUtils.getString(R.string.outevent_search_title, "0"));
                mFragment.add(setFragmentArg(new NewsListFragment()));
                mFragment.add(setFragmentArg(new OutEventsListFragment()));
                break;
        }
    }

    public void setNums(ArrayList<Integer> nums) {
        // The list is kept by reference, not copied, and must hold at least getCount entries or
        // getTitle throws IndexOutOfBoundsException.
        this.mNums = nums;
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public String getTitle(int position) {
        // Example: with counts [3, 0], position 0 gives its title plus " (3)" and position 1 gives
        // the bare title.
        return mNums != null && mNums.get(position) > 0 ? mTitle.get(position) + " (" + String.valueOf(mNums.get(position)) + ")" : mTitle.get(position);
    }

    private Fragment setFragmentArg(Fragment f) {
        Bundle b = new Bundle();
        b.putBoolean("isFromSearch", true);
        f.setArguments(b);
        return f;
    }
    @Override
    public Fragment getFragment(int position) {
        return mFragment.get(position);
    }
}
