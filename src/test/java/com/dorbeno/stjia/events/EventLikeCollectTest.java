/*
 * Tests the like and collect toggles on an event screen against the praises and collects tables in
 * the backend store, whose rows are matched on fans_id, obj_type 1 and obj_id. One test turns both
 * toggles on and then off. After each round it checks the selected state, the like count text and
 * the row counts. The other test seeds 1000 likes to check the capped count text.
 */
package com.dorbeno.stjia.events;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;

import org.junit.Test;

import standin.backend.Store;

/** Like and collect an event, and undo both. */
public class EventLikeCollectTest extends EventsTest {

    @Test
    public void likeAndCollectThenUndo() {
        member(1001);
        EventInfoActivity a = start(new Intent(context, EventInfoActivity.class).putExtra("id", 1));
        TextView likes = a.findViewById(R.id.tv_likes);
        View like = a.findViewById(R.id.iv_likes), collect = a.findViewById(R.id.iv_collect);
        Store.Table praises = backend.store().table("praises"), collects = backend.store().table("collects");
        // Waiting for "0" first makes sure the loaded like count is in place, so the later "1"
        // reflects this click and not the first load.
        waitFor(() -> "0".contentEquals(likes.getText()));

        a.findViewById(R.id.fl_likes).performClick();
        waitFor(() -> like.isSelected() && "1".contentEquals(likes.getText()));
        a.findViewById(R.id.fl_collect).performClick();
        waitFor(collect::isSelected);
        waitFor(() -> praises.count("fans_id", 1001, "obj_type", 1, "obj_id", 1) == 1
                && collects.count("fans_id", 1001, "obj_type", 1, "obj_id", 1) == 1);

        a.findViewById(R.id.fl_likes).performClick();
        waitFor(() -> !like.isSelected() && "0".contentEquals(likes.getText()));
        a.findViewById(R.id.fl_collect).performClick();
        waitFor(() -> !collect.isSelected());
        waitFor(() -> praises.count("fans_id", 1001, "obj_type", 1, "obj_id", 1) == 0
                && collects.count("fans_id", 1001, "obj_type", 1, "obj_id", 1) == 0);
    }

    /** Over 999 likes the count shows as 999+; a like is still taken and the capped count stays. */
    @Test
    public void likeWhenTheCountIsCapped() {
        member(1001);
        // Fans 5000 to 5999 add 1000 likes, one more than 999, so the label starts as "999+".
        // After member 1001's like the real total is 1001, and the label must stay capped.
        for (int fan = 5000; fan < 6000; fan++) {
            backend.store().table("praises").add("fans_id", fan, "obj_type", 1, "obj_id", 1);
        }
        EventInfoActivity a = start(new Intent(context, EventInfoActivity.class).putExtra("id", 1));
        TextView likes = a.findViewById(R.id.tv_likes);
        waitFor(() -> "999+".contentEquals(likes.getText()));
        a.findViewById(R.id.fl_likes).performClick();
        waitFor(() -> a.findViewById(R.id.iv_likes).isSelected() && "999+".contentEquals(likes.getText()));
    }
}
