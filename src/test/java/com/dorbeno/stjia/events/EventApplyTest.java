/*
 * Member 1002 opens event 3, taps the apply button and then checks both the screen and the backend
 * store. The button's text changes and the button is disabled. The applies row for this event and
 * member has status 1.
 */
package com.dorbeno.stjia.events;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Open an event and sign up for it. */
public class EventApplyTest extends EventsTest {

    @Test
    public void signUpForAnEvent() {
        member(1002);
        EventInfoActivity a = start(new Intent(context, EventInfoActivity.class).putExtra("id", 3));
        TextView title = a.findViewById(R.id.tv_title);
        Button apply = a.findViewById(R.id.btn_apply);
        // The title wait makes sure the event's data has arrived before the button text is
        // compared.
        waitFor(() -> "天文观测夜".contentEquals(title.getText()));
        assertEquals("我要报名", apply.getText().toString());
        apply.performClick();
        waitFor(() -> "已报名".contentEquals(apply.getText()));
        assertFalse(apply.isEnabled());
        assertEquals(1, backend.store().table("applies").first("activity_id", 3, "fans_id", 1002).get("status").getAsInt());
    }
}
