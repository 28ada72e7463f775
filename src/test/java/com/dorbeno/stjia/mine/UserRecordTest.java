/*
 * Opens the record screen of user 1001 and checks that the pager's first page lists a joined
 * league and an inside-school event, while the second lists only the outside event, with neither
 * event leaking into the other page. The shows() helper searches a view tree for visible text and
 * is reused by SettingsTest.
 */
package com.dorbeno.stjia.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.accountinfo.UserRecordActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** My records: leagues joined and events inside school, events outside. */
public class UserRecordTest extends AppTest {

    @Test
    public void insideAndOutside() {
        loggedIn(1001);
        UserRecordActivity a = start(UserRecordActivity.class);
        ViewPager pager = a.findViewById(R.id.pager);
        // The pages are taken by child order, with child 0 as the inside list and child 1 as the
        // outside list, so both pages must already be attached to the pager.
        View inside = pager.getChildAt(0), outside = pager.getChildAt(1);
        waitFor(() -> shows(inside, "街舞社") && shows(inside, "街舞大赛") && shows(outside, "城市定向越野"));
        assertFalse(shows(inside, "城市定向越野"));
        assertFalse(shows(outside, "街舞大赛"));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the argument. isShown() also
     * requires every ancestor to be visible, so text on a hidden page or row does not count, and a
     * partial match returns false.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
