/*
 * Supplies the titles and fragments for the three school tabs: school dynamics, league events and
 * moments. SchoolFragment relies on this order when it treats index 2 as the moment page. Both
 * lists are filled once in the constructor, with fragments from each class's getInstance.
 */
package com.dorbeno.stjia.ui.home.school;

import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.fragment.wrapper.IFragmentsWrapper;
import com.dorbeno.stjia.ui.home.school.dynamic.SchoolDynamicFragment;
import com.dorbeno.stjia.ui.home.school.leaugeevent.LeagueEventFragment;
import com.dorbeno.stjia.ui.home.school.moment.MomentFragment;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class SchoolFragmentWrapper implements IFragmentsWrapper {
    private ArrayList<String> mTitle;
    private ArrayList<Fragment> fragments;
    public SchoolFragmentWrapper () {
        mTitle = new ArrayList<>();

        mTitle.add(AndroidUtils.getString(R.string.school_dynamic));
        mTitle.add(AndroidUtils.getString(R.string.league_event));
        mTitle.add(AndroidUtils.getString(R.string.moment));

        fragments = new ArrayList<>();
        fragments.add(SchoolDynamicFragment.getInstance());
        fragments.add(LeagueEventFragment.getInstance());
        fragments.add(MomentFragment.getInstance());
    }
    @Override
    public int getCount() {
        // Both lists hold three entries, so positions 0 to 2 are valid. Any other position throws
        // IndexOutOfBoundsException in getTitle or getFragment.
        return mTitle.size();
    }




    @Override
    public String getTitle(int position) {
        return mTitle.get(position);
    }

    @Override
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }


}
