/*
 * Defines the six event category tabs for EventListActivity. The constructor builds one
 * EventListFragment for each entry in titles. Each fragment's TYPE argument comes from
 * getTypeValue for its index. getCount, getTitle and getFragment all use the same index, so titles
 * and mFragment must stay in step.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.ui.fragment.wrapper.IFragmentsWrapper;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class EventsFragmentWrapper implements IFragmentsWrapper {
    /**
     * The order here must match the cases in getTypeValue: index 0 is all, 1 is entertainment, 2
     * academic, 3 sport, 4 commonweal and 5 other.
     */
    public String[] titles = new String[]{
            AndroidUtils.getString(R.string.event_all),
            AndroidUtils.getString(R.string.event_entertainment),
            AndroidUtils.getString(R.string.event_academic),
            AndroidUtils.getString(R.string.event_sport),
            AndroidUtils.getString(R.string.event_commonweal),
            AndroidUtils.getString(R.string.event_other),

    };

    /**
     * Fragments are created once, up front. getFragment returns the same instance for an index
     * every time.
     */
    ArrayList<EventListFragment> mFragment = new ArrayList<EventListFragment>();

    public EventsFragmentWrapper() {
        // One fragment is created for each title, so adding a title also adds a tab and a
        // fragment.
        for (int i = 0; i < titles.length; i++)
            mFragment.add(createFragemnt(i));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public String getTitle(int index) {

        return titles[index];
    }

    @Override
    public Fragment getFragment(int index) {
        return mFragment.get(index);
    }

    private EventListFragment createFragemnt(int index) {

        EventListFragment f = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(EventListFragment.TYPE, getTypeValue(index));
        f.setArguments(args);

        return f;
    }

    /**
     * Index 0 and any index outside 1–5 fall to the default case and return eventTypeAll. For
     * example, index 3 returns eventTypeSport and index 9 returns eventTypeAll.
     */
    public int getTypeValue(int index) {
        int eventType;
        switch (index) {
            case 1:
                eventType = Globals.eventTypeEntertainment;
                break;
            case 2:
                eventType = Globals.eventTypeAcademic;
                break;
            case 3:
                eventType = Globals.eventTypeSport;
                break;
            case 4:
                eventType = Globals.eventTypeCommonweal;
                break;
            case 5:
                eventType = Globals.eventTypeOther;
                break;
            default:
                eventType = Globals.eventTypeAll;
                break;

        }
        return eventType;
    }
}
