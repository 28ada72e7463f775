/*
 * Tests reporting someone else's moment from the school feed. A long-press opens a bubble, and its
 * report item opens ReportActivity. Pressing the report button with no reason picked must neither
 * close the screen nor store a row. After the second reason is picked, one row is stored with the
 * user, type 1, object 3 and that reason's text.
 */
package com.dorbeno.stjia.school;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.moment.MomentFragment;
import com.dorbeno.stjia.ui.home.school.moment.ReportActivity;

import org.junit.Test;

import static com.dorbeno.stjia.school.MomentFeedTest.bubble;
import static com.dorbeno.stjia.school.MomentFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Report someone's moment from the feed; nothing is sent before a reason is picked. */
public class ReportTest extends AppTest {
    @Test
    public void reportMoment() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(2);
        RecyclerView feed = MomentFragment.getInstance().getView().findViewById(R.id.list);
        waitFor(() -> row(feed, 1) != null); // loaded: before the answer the footer alone is row 0
        row(feed, 0).performLongClick(); // 芳芳's moment 3
        bubble().findViewById(R.id.tv_report).performClick();
        ReportActivity report = (ReportActivity) next(home);

        // Pressing report before choosing any reason; idle() lets queued work run so the two
        // checks below see its outcome.
        report.findViewById(R.id.btn_report).performClick();
        idle();
        assertFalse(report.isFinishing());
        assertEquals(0, backend.store().table("reports").size());

        RecyclerView reasons = report.findViewById(R.id.list);
        row(reasons, 1).performClick();
        report.findViewById(R.id.btn_report).performClick();
        waitFor(report::isFinishing);
        // Index 1 matches the reasons row clicked above, so the stored reason text must equal this
        // array entry.
        String reason = context.getResources().getStringArray(R.array.report_content)[1];
        assertEquals(1, backend.store().table("reports").count("fans_id", 1001, "type", 1, "obj_id", 3, "reason", reason));
    }
}
