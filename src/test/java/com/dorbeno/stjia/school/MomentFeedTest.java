/*
 * Drives the moments page of Home's school pager (page 2) as user 1001: voting on another user's
 * moment, sorting by hot and by time, filtering to the user's own moments with the spinner, and
 * deleting one through the long-press bubble until the empty tip shows. row, bubble and text are
 * static helpers that the other moment tests import.
 */
package com.dorbeno.stjia.school;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.moment.MomentFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The moments feed of my school: a vote, sorting, my own moments, deleting one. */
public class MomentFeedTest extends AppTest {
    @Test
    public void voteAndDelete() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(2);
        RecyclerView list = MomentFragment.getInstance().getView().findViewById(R.id.list);
        waitFor(() -> row(list, 1) != null);
        // newest first: 芳芳's, 华华's, then mine
        assertEquals("华华", text(row(list, 1), R.id.tv_nickname));
        row(list, 1).findViewById(R.id.iv_up).performClick();
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_praise_num)));
        // The vote is checked server-side as a praise 1 row for fans 1001 on moment 2.
        assertEquals(1, backend.store().table("moment_votes").count("fans_id", 1001, "moments_id", 2, "praise", 1));

        View page = MomentFragment.getInstance().getView();
        page.findViewById(R.id.tvByHot).performClick(); // my moment has the most votes
        waitFor(() -> "小明".equals(text(row(list, 0), R.id.tv_nickname)));
        page.findViewById(R.id.tvByTime).performClick();
        waitFor(() -> "芳芳".equals(text(row(list, 0), R.id.tv_nickname))); // one list asked at a time: answers may cross
        ((AppCompatSpinner) page.findViewById(R.id.spinner)).setSelection(2); // my moments only
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "小明".equals(text(row(list, 0), R.id.tv_nickname)));

        // A long press opens a popup window rather than a dialog, which is why bubble() reads the
        // latest popup.
        row(list, 0).performLongClick();
        bubble().findViewById(R.id.tv_delete).performClick();
        // Moment 1 is the user's own, so its store row must disappear.
        waitFor(() -> backend.store().table("moments").get(1) == null);
        waitFor(() -> row(list, 0) != null && row(list, 0).findViewById(R.id.tv_tip) != null);
        assertEquals("你还没发过moment", text(row(list, 0), R.id.tv_tip));
    }

    static View row(RecyclerView list, int index) {
        // RecyclerView only creates views for laid-out positions, so measuring and laying it out
        // at 1080 by 5000 pixels binds the first rows. A position outside that area, or not loaded
        // yet, still gives null, which the wait conditions rely on.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(index);
    }

    /** The content of the last long-press bubble shown. */
    static View bubble() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
