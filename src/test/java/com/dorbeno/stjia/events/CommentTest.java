/*
 * For each {screen type, obj_id, stored obj_type} case, the test starts PublishContentActivity
 * with the first two values as extras. It waits for the list to match the stored comment count,
 * then publishes through the keyboard. It checks that the new comment shows first and is stored
 * once for fans_id 1001.
 */
package com.dorbeno.stjia.events;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Comment on an event, a news item, a league or a person (screen types 1, 3, 4, 5). */
public class CommentTest extends EventsTest {

    @Test
    public void commentOnEachKindOfObject() {
        member(1001);
        // Screen type and stored obj_type differ: {4, 2, 2} opens screen 4 for object 2 and counts
        // comments with obj_type 2 and obj_id 2, while screen 5 stores obj_type 4.
        int[][] cases = {{1, 2, 1}, {3, 2, 3}, {4, 2, 2}, {5, 1003, 4}};
        for (int[] c : cases) {
            PublishContentActivity a = start(new Intent(context, PublishContentActivity.class)
                    .putExtra("obj_id", c[1]).putExtra("obj_type", c[0]));
            RecyclerView list = a.findViewById(R.id.list);
            int before = backend.store().table("comments").count("obj_type", c[2], "obj_id", c[1]);
            // before is read from the table, not from the screen, so the wait checks that the list
            // shows every stored comment.
            waitFor(() -> size(list) == before);
            CommentAndReplyKeyboard keyboard = a.findViewById(R.id.keyboard);
            keyboard.getInput().setText("好活动 " + c[0]);
            keyboard.getPublish().performClick();
            waitFor(() -> size(list) == before + 1);
            // The new text at getItem(0) shows the newest comment is placed at the top.
            assertEquals("好活动 " + c[0], ((QuickRecycleViewAdapter<Comment>) list.getAdapter()).getItem(0).content);
            assertEquals(1, backend.store().table("comments").count("obj_type", c[2], "obj_id", c[1], "fans_id", 1001));
        }
    }
}
