/*
 * Checks that wrong actions are turned away without writing to the backend store. The first test
 * applies to event 3 three times with the same intent. Logged out, the tap opens the login screen.
 * Logged in as 1004 without a profile, it opens the account details screen with a toast. As member
 * 1002, after the deadline has been moved into the past, it writes nothing. The second test
 * publishes an empty comment and taps follow on oneself in a fans list.
 */
package com.dorbeno.stjia.events;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.accountinfo.FansAndAttentionActivity;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Harmless mistakes: applying without a login or a profile or too late, an empty comment, following yourself. */
public class MistakesTest extends EventsTest {

    @Test
    public void applyWithoutLoginOrProfileOrAfterTheDeadline() {
        Intent event = new Intent(context, EventInfoActivity.class).putExtra("id", 3);
        EventInfoActivity a = start(event);
        waitFor(() -> "我要报名".contentEquals(((Button) a.findViewById(R.id.btn_apply)).getText()));
        a.findViewById(R.id.btn_apply).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Unlike member, loggedIn alone stores no profile, and that is what makes the profile
        // check turn the apply away here.
        loggedIn(1004);
        EventInfoActivity b = start(event);
        waitFor(() -> "我要报名".contentEquals(((Button) b.findViewById(R.id.btn_apply)).getText()));
        b.findViewById(R.id.btn_apply).performClick();
        assertEquals(AccountInfoDetailActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.apply_to_complete_info), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().table("applies").count("activity_id", 3));

        member(1002);
        EventInfoActivity c = start(event);
        waitFor(() -> "我要报名".contentEquals(((Button) c.findViewById(R.id.btn_apply)).getText()));
        // The deadline is changed in the store only after the screen has loaded, so the button is
        // still offered and the refusal has to come from the apply request.
        backend.store().table("activities").get(3).addProperty("deadline", "2000-01-01 00:00");
        c.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, backend.store().table("applies").count("activity_id", 3));
    }

    @Test
    public void emptyCommentAndFollowingYourself() {
        member(1001);
        PublishContentActivity p = start(new Intent(context, PublishContentActivity.class).putExtra("obj_id", 1).putExtra("obj_type", 1));
        // The comment count is taken before the tap, so the check compares against it rather than
        // against a fixed number.
        int comments = backend.store().table("comments").size();
        ((CommentAndReplyKeyboard) p.findViewById(R.id.keyboard)).getPublish().performClick();
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) p.findViewById(R.id.refresh)).isRefreshing());
        assertEquals(comments, backend.store().table("comments").size());

        Activity fans = start(new Intent(context, FansAndAttentionActivity.class)
                .putExtra(FansAndAttentionActivity.TYPE, FansAndAttentionActivity.FANS).putExtra(FansAndAttentionActivity.USER_ID, 1002));
        RecyclerView list = fans.findViewById(R.id.list);
        // Member 1002's fans list holds one row, and its follow button targets the logged-in
        // member 1001, as the toast and the absent follows row show.
        waitFor(() -> list.getChildCount() == 1 && size(list) == 1);
        list.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        assertEquals(context.getString(R.string.cant_attention_myself), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.store().table("follows").count("fans_id", 1001, "obj_id", 1001));
    }
}
