package com.dorbeno.stjia.ui.home.school.leaugeevent;

/**
 * The school page's league-events tab: the event list of every type (EventListFragment without
 * arguments), one shared instance like the other school tabs.
 */
public class LeagueEventFragment extends EventListFragment {
    private static LeagueEventFragment leagueEventFragment;

    public static LeagueEventFragment getInstance() {
        if (leagueEventFragment == null) {
            leagueEventFragment = new LeagueEventFragment();
        }
        return leagueEventFragment;
    }
}
