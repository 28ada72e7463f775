/*
 * Member 1001's applied events list shows two rows. For each row the test records the event name,
 * followed by the four code boxes when the sign-in area is visible, or else the open-entry text.
 * Comparing one string at the end also fixes the row order.
 */
package com.dorbeno.stjia.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.mine.AppliedEvensActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The events I signed up for, with the 4-character sign-in code where the event uses one. */
public class TicketsTest extends EventsTest {

    @Test
    public void appliedEventsShowTheirCodes() {
        member(1001);
        AppliedEvensActivity a = start(AppliedEvensActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        // Requiring two child views as well as two items makes sure both rows are laid out before
        // they are read.
        waitFor(() -> size(list) == 2 && list.getChildCount() == 2);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            shown.append(((TextView) row.findViewById(R.id.tv_event_name)).getText()).append(':');
            if (row.findViewById(R.id.ll_sign_in).getVisibility() == View.VISIBLE) {
                for (int id : new int[]{R.id.tv_code1, R.id.tv_code2, R.id.tv_code3, R.id.tv_code4}) {
                    shown.append(((TextView) row.findViewById(id)).getText());
                }
            } else {
                shown.append(((TextView) row.findViewById(R.id.tv_open_enter)).getText());
            }
            shown.append(' ');
        }
        assertEquals("城市定向越野:已开放入场 街舞大赛:A7K3 ", shown.toString());
    }
}
