/*
 * Supplies six event-list tabs, each pairing a localized title with an EventListFragment whose
 * "type" argument selects the event category. The constructor builds every fragment up front, so
 * getFragment returns the same instance on each call. getTitle, getFragment and getTypeValue all
 * use one index, where position 0 is the all-events tab.
 */
package com.dorbeno.stjia.ui.fragment.wrapper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.ui.fragment.EventListFragment;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class EventsFragmentWrapper implements IFragmentsWrapper {

    /**
     * The tab order here must match the case numbers in getTypeValue. The array is filled before
     * the constructor body runs, so its length can size the fragment list.
     */
    public String[] titles = {
            AndroidUtils.getString(R.string.event_all),
            AndroidUtils.getString(R.string.event_entertainment),
            AndroidUtils.getString(R.string.event_academic),
            AndroidUtils.getString(R.string.event_sport),
            AndroidUtils.getString(R.string.event_commonweal),
            AndroidUtils.getString(R.string.event_other)
    };

    private ArrayList<Fragment> mFragments;

    public EventsFragmentWrapper() {
        mFragments = new ArrayList<>(titles.length);
        int i = 0;
        while (i < titles.length) {
            initFragment(i);
            i++;
        }
    }

    private void initFragment(int i) {
        EventListFragment f = new EventListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", getTypeValue(i));
        f.setArguments(bundle);
        mFragments.add(i, f);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getTitle(int i) {
        return titles[i];
    }

    @Override
    public Fragment getFragment(int i) {
        return mFragments.get(i);
    }

    /**
     * Any index without a case falls to the all-events type, including 0 or an out-of-range value
     * such as 9. For example, 3 yields the sport type.
     */
    public int getTypeValue(int i) {
        switch (i) {
            case 1:
                return Globals.eventTypeEntertainment;
            case 2:
                return Globals.eventTypeAcademic;
            case 3:
                return Globals.eventTypeSport;
            case 4:
                return Globals.eventTypeCommonweal;
            case 5:
                return Globals.eventTypeOther;
            default:
                return Globals.eventTypeAll;
        }
    }
}
