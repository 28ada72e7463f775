/*
 * Takes ChatCenterActivity through one thread against the backend's comments table. The test waits
 * for one list row and the header, taps the message count until no unread comment to 1001 is left,
 * and opens the thread's first item. It then answers through the input and publish button, and
 * finally deletes that answer from the long-press popup. Each step is checked in both the table
 * and the thread's child count.
 */
package com.dorbeno.stjia.events;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.comment.ChatCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The comment centre: read the comments addressed to me, answer one, delete my answer. */
public class ChatCenterTest extends EventsTest {

    @Test
    public void readAnswerDelete() {
        member(1001);
        ChatCenterActivity a = start(ChatCenterActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        Store.Table comments = backend.store().table("comments");
        waitFor(() -> size(list) == 1 && a.findViewById(R.id.rl_header).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.fl_msg_count).performClick();
        waitFor(() -> comments.count("to_id", 1001, "is_read", 0) == 0);

        LinearLayout thread = a.findViewById(R.id.ll_comment_container);
        thread.getChildAt(0).performClick();
        EditText input = a.findViewById(R.id.et_input);
        input.setText("好呀，周六见");
        shadowOf(a).setCurrentFocus(input); // Robolectric's activity reports only the focus set here
        // Idling first lets layout give the publish button its position in the window, which the
        // touch below is aimed at.
        idle();
        View publish = a.findViewById(R.id.fl_publish);
        int[] at = new int[2];
        publish.getLocationInWindow(at);
        // The publish tap is a single ACTION_DOWN at the button's centre, in window coordinates,
        // dispatched through the activity rather than through performClick.
        a.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                at[0] + publish.getWidth() / 2f, at[1] + publish.getHeight() / 2f, 0));
        // A row with fans_id 1001, obj_type 4 and obj_id 1001 is the new answer; the thread must
        // also grow to two children.
        waitFor(() -> comments.count("fans_id", 1001, "obj_type", 4, "obj_id", 1001) == 1 && thread.getChildCount() == 2);
        // The answer must be addressed to 1003.
        assertEquals(1003, comments.first("fans_id", 1001, "obj_type", 4).get("to_id").getAsInt());

        thread.getChildAt(0).performLongClick();
        // The delete button lives in the popup that the long press opened, reached here through
        // getLatestPopupWindow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete1).performClick();
        waitFor(() -> comments.count("fans_id", 1001, "obj_type", 4, "obj_id", 1001) == 0 && thread.getChildCount() == 1);
    }
}
