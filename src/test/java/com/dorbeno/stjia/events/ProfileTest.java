/*
 * Opens other members' profile screens as member 1001. The first test follows and unfollows member
 * 1003, toggles a block through the toolbar, and checks the comment and chat screens that the
 * buttons start. While following, it listens as 1003 on the chat client for the flag message the
 * follow sends. The second test opens 1002's profile, waits for its events, dynamics, images and
 * fan count, then opens the fans list.
 */
package com.dorbeno.stjia.events;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.model.AVIMFlagMessage;
import com.dorbeno.stjia.ui.accountinfo.FansAndAttentionActivity;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's profile: follow, block, comment, chat, and what he joined, did, and who he follows. */
public class ProfileTest extends EventsTest {

    @Test
    public void followBlockCommentChat() {
        member(1001);
        UserInfoActivity a = start(new Intent(context, UserInfoActivity.class).putExtra("fansId", 1003));
        // The name view is looked up inside the condition and checked for null, since that part of
        // the layout may not exist until the profile's answer arrives.
        waitFor(() -> a.findViewById(R.id.tv_name) != null && "芳芳".contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        View followed = a.findViewById(R.id.rl_has_attention);
        Store.Table follows = backend.store().table("follows"), rejects = backend.store().table("rejects");

        List<AVIMMessage> flags = new ArrayList<>();
        // Opening a client as 1003 and registering a handler for AVIMFlagMessage before the click
        // lets the test collect what the follow sends to the followed member.
        AVIMClient.getInstance("1003").open(null);
        AVIMMessageManager.registerMessageHandler(AVIMFlagMessage.class, new AVIMMessageHandler<AVIMMessage>() {
            @Override
            public void onMessage(AVIMMessage m, AVIMConversation c, AVIMClient client) {
                flags.add(m);
            }
        });

        a.findViewById(R.id.fl_collect).performClick();
        confirm();
        waitFor(() -> followed.getVisibility() == View.VISIBLE && follows.count("fans_id", 1001, "obj_id", 1003) == 1);
        waitFor(() -> flags.size() == 1);
        // Exactly one flag message arrives after the follow, and its content names
        // attentionStatusChange.
        assertTrue(flags.get(0).getContent().contains("attentionStatusChange"));
        a.findViewById(R.id.fl_collect).performClick();
        confirm();
        waitFor(() -> followed.getVisibility() == View.GONE && follows.count("fans_id", 1001, "obj_id", 1003) == 0);

        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Each use of this menu action goes through the tip dialog. The first use leaves no
        // rejects row from 1001 to 1003, and the second leaves one.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        confirm();
        waitFor(() -> rejects.count("fans_id", 1001, "reject_id", 1003) == 0);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        confirm();
        waitFor(() -> rejects.count("fans_id", 1001, "reject_id", 1003) == 1);

        a.findViewById(R.id.fl_comment).performClick();
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishContentActivity.class.getName(), comment.getComponent().getClassName());
        // The comment screen is started for this profile with obj_type 5, where the event tests
        // use 1.
        assertEquals(5, comment.getIntExtra("obj_type", 0));
        a.findViewById(R.id.fl_chat).performClick();
        assertEquals(ImChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leaguesEventsDynamicsFansAndFollows() {
        member(1001);
        UserInfoActivity a = start(new Intent(context, UserInfoActivity.class).putExtra("fansId", 1002));
        RecyclerView events = a.findViewById(R.id.list);
        // All parts are waited on in one condition: one event, two dynamics, four images and a
        // filled fan count. The containers are checked for null first because they may not be in
        // the layout yet.
        waitFor(() -> size(events) == 1 && a.findViewById(R.id.ll_dynamic_container) != null
                && ((LinearLayout) a.findViewById(R.id.ll_dynamic_container)).getChildCount() == 2
                && a.findViewById(R.id.ll_image_container) != null // each part comes with its own answer
                && ((LinearLayout) a.findViewById(R.id.ll_image_container)).getChildCount() == 4
                && ((TextView) a.findViewById(R.id.tv_fans_num)).length() > 0);
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_fans_num)).getText().toString());

        a.findViewById(R.id.ll_fans).performClick();
        Activity fans = next(a);
        assertTrue(fans instanceof FansAndAttentionActivity);
        RecyclerView list = fans.findViewById(R.id.list);
        waitFor(() -> size(list) == 1);
    }
}
