/*
 * Opens a league screen as member 1001 and checks the parts it loads from separate requests: the
 * name, two events and a member count. It then likes the league, which adds a praises row with
 * obj_type 2. It applies to join, which changes the button text and adds a club_members row with
 * status 0. Finally it opens the style and member screens. The second test uses league id 99,
 * which has no info, and checks that the style banner starts nothing once the empty view shows.
 */
package com.dorbeno.stjia.events;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueMemberActivity;
import com.dorbeno.stjia.ui.league.LeagueStyleActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A league: like it, apply to join, read its style, see its events and members. */
public class LeagueTest extends EventsTest {

    @Test
    public void likeJoinStyleEventsMembers() {
        member(1001);
        LeagueInfoActivity a = start(new Intent(context, LeagueInfoActivity.class).putExtra("leagueId", 2));
        TextView name = a.findViewById(R.id.tv_name), likes = a.findViewById(R.id.tv_likes);
        Button apply = a.findViewById(R.id.btn_apply);
        RecyclerView events = a.findViewById(R.id.recycle);
        TextView memberNum = a.findViewById(R.id.tv_member_num); // from a third request: answers come in any order
        // The wait covers all three parts in one condition; a non-empty member count is the sign
        // that its answer has arrived.
        waitFor(() -> "篮球协会".contentEquals(name.getText()) && size(events) == 2 && memberNum.length() > 0);
        assertEquals("成员(1)", memberNum.getText().toString());

        a.findViewById(R.id.fl_likes).performClick();
        waitFor(() -> "1".contentEquals(likes.getText()));
        assertEquals(1, backend.store().table("praises").count("fans_id", 1001, "obj_type", 2, "obj_id", 2));
        apply.performClick();
        waitFor(() -> "已申请".contentEquals(apply.getText()));
        assertEquals(1, backend.store().table("club_members").count("club_id", 2, "fans_id", 1001, "status", 0));

        a.findViewById(R.id.iv_mien).performClick();
        Activity style = next(a);
        assertTrue(style instanceof LeagueStyleActivity);
        assertEquals("篮球协会", ((TextView) style.findViewById(R.id.tv_title)).getText().toString());

        a.findViewById(R.id.ll_member_container).performClick();
        Activity members = next(a);
        assertTrue(members instanceof LeagueMemberActivity);
        RecyclerView list = members.findViewById(R.id.lv_members);
        waitFor(() -> size(list) == 1);
        assertEquals("华华", ((QuickRecycleViewAdapter<com.dorbeno.stjia.core.mvp.model.Member>) list.getAdapter()).getItem(0).nickname);
    }

    /** The 风采 banner does nothing while the league's info is missing (an unknown league). */
    @Test
    public void styleBannerWithoutLeagueInfo() {
        member(1001);
        LeagueInfoActivity a = start(new Intent(context, LeagueInfoActivity.class).putExtra("leagueId", 99));
        TextView memberNum = a.findViewById(R.id.tv_member_num);
        // Waiting for the member count as well as the empty view means every answer is in before
        // the click. A null next activity then cannot come from a screen that is still loading.
        waitFor(() -> memberNum.length() > 0 && a.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_mien).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
