/*
 * Checks the league-event page of Home's school pager (page 1) and the by-type pager of
 * EventListActivity. Item counts include a placeholder header and footer, so row 1 is the first
 * real event.
 */
package com.dorbeno.stjia.school;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventListActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.LeagueEventFragment;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;

import org.junit.Test;

import static com.dorbeno.stjia.school.MomentFeedTest.row;
import static com.dorbeno.stjia.school.MomentFeedTest.text;
import static org.junit.Assert.assertEquals;

/** The league-event tab (all campus events of the school) and the list by event type. */
public class LeagueEventTest extends AppTest {
    @Test
    public void eventsByType() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(1);
        // The fragment is a static singleton, reached through getInstance once the pager has
        // created it.
        RecyclerView all = LeagueEventFragment.getInstance().getView().findViewById(R.id.list);
        // placeholder header + the 4 passed campus events of 深圳大学 + placeholder footer
        waitFor(() -> all.getAdapter().getItemCount() == 6);
        assertEquals("社区义教", text(row(all, 1), R.id.tv_event_name1));

        // EventListActivity is started directly, not from Home.
        EventListActivity byType = start(EventListActivity.class);
        ViewPager pager = byType.findViewById(R.id.pager);
        pager.setCurrentItem(3); // 体育
        // idle() lets the pager create the fragment for page 3 before its view is read.
        idle();
        RecyclerView sport = ((TabStateFragmentAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.list);
        // By the same header and footer rule as above, 3 items means exactly one 体育 event: 1 + 1 +
        // 1.
        waitFor(() -> sport.getAdapter().getItemCount() == 3);
        assertEquals("篮球新生杯", text(row(sport, 1), R.id.tv_event_name1));
    }
}
