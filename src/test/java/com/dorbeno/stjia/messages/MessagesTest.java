/*
 * Checks the message centre as member 1001. Chat, league and system rows are ordered by recency
 * and show unread counts. A system message's link opens a league page and leaves no unread
 * notices. A league blackboard message accepts a single reply. The helpers below are shared by the
 * other message tests: peerSends writes a text as another member, texts and find walk the visible
 * view tree depth first, and click climbs from a matched text to the view that handles the click.
 */
package com.dorbeno.stjia.messages;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.messagecenter.BlackMessageActivity;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity1;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, system messages and a league's blackboard. */
public class MessagesTest extends AppTest {

    @Test
    public void messageCentreMergesNotificationsAndChatsNewestFirst() {
        loggedIn(1001);
        ChatManager.getInstance().open("1001", null);
        peerSends("1002", "华华", "周末一起去看街舞大赛吗？");
        MessageCenterActivity1 centre = start(MessageCenterActivity1.class);
        waitForTexts(centre, "华华", "系统消息");
        List<String> shown = texts(centre);
        // Rows are compared by where their first visible text falls in the tree walk. The chat
        // with 华华 must come above the league row, and the league row above the system row.
        assertTrue(shown.toString(), shown.indexOf("华华") < shown.indexOf("街舞社")
                && shown.indexOf("街舞社") < shown.indexOf("系统消息"));
        // The four texts starting at the name are the chat row's visible fields in walk order:
        // name, time, last message, and an unread count of 1 from the single message peerSends
        // wrote.
        assertEquals(Arrays.asList("华华", "刚刚", "周末一起去看街舞大赛吗？", "1"),
                shown.subList(shown.indexOf("华华"), shown.indexOf("华华") + 4));
        // The text three positions after the system label is that row's unread count, expected to
        // be 3.
        assertEquals("3", shown.get(shown.indexOf("系统消息") + 3));
    }

    @Test
    public void systemMessageLinksToItsTarget() {
        loggedIn(1001);
        ChatManager.getInstance().open("1001", null);
        MessageCenterActivity1 centre = start(MessageCenterActivity1.class);
        waitForTexts(centre, "系统消息");
        click(centre, "系统消息");
        Activity messages = next(centre);
        waitForTexts(messages, "你已成为“街舞社”的成员查看社团");
        // The link is a ClickableSpan inside the row's text, and the first span is invoked
        // directly on the row, as a tap on it would do.
        TextView row = (TextView) find(messages, "你已成为“街舞社”的成员查看社团");
        Spanned text = (Spanned) row.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(row);
        Intent league = shadowOf(messages).getNextStartedActivity();
        assertEquals(LeagueInfoActivity.class.getName(), league.getComponent().getClassName());
        // The league link carries leagueId 1. By this point, no sys_messages row for 1001 may
        // still have is_read 0.
        assertEquals(1, league.getIntExtra("leagueId", 0));
        assertEquals(0, backend.store().table("sys_messages").count("fans_id", 1001, "is_read", 0));
    }

    @Test
    public void blackboardReplyGoesToTheLeague() {
        loggedIn(1001);
        ChatManager.getInstance().open("1001", null);
        MessageCenterActivity1 centre = start(MessageCenterActivity1.class);
        waitForTexts(centre, "街舞社");
        click(centre, "街舞社");
        // Tapping the league row starts its blackboard screen, which is the activity taken here.
        BlackMessageActivity board = (BlackMessageActivity) next(centre);
        waitForTexts(board, "下周的街舞大赛需要志愿者，愿意参加的同学请直接回复。");
        CommentAndReplyKeyboard keyboard = board.findViewById(R.id.keyboard);
        keyboard.getInput().setText("我报名当志愿者");
        keyboard.getPublish().performClick();
        // Picks 1001's blackboard row with is_reply 1. The wait then polls this object for a reply
        // field and for the input having been cleared.
        JsonObject asked = backend.store().table("blackboard").first("fans_id", 1001, "is_reply", 1);
        waitFor(() -> asked.has("reply") && keyboard.getInput().getText().length() == 0);
        assertEquals("我报名当志愿者", asked.get("reply").getAsString());
        assertTrue(texts(board).contains("我报名当志愿者"));
        // A second reply on the same message is refused with a toast, read straight after the
        // click.
        keyboard.getInput().setText("再补充一句");
        keyboard.getPublish().performClick();
        assertEquals(board.getString(R.string.blackboard_cant_reply), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The other member's own client writes to 1001 through the IM stand-in. */
    static void peerSends(String peerId, String peerName, String text) {
        // Opens peerId's own client and creates a conversation whose only listed member is 1001,
        // with attribute type 0, not transient and flagged unique.
        AVIMClient peer = AVIMClient.getInstance(peerId);
        peer.open(null);
        Map<String, Object> type = new HashMap<>();
        type.put("type", 0);
        peer.createConversation(Arrays.asList("1001"), "", type, false, true, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation conversation, AVIMException e) {
                // The sender's id and name, an empty avatar url and the receiver id travel as
                // message attributes alongside the text.
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(text);
                Map<String, Object> attrs = new HashMap<>();
                attrs.put("senderUserId", peerId);
                attrs.put("senderUserName", peerName);
                attrs.put("senderAvatarUrl", "");
                attrs.put("receiverUserId", "1001");
                message.setAttrs(attrs);
                // Sent with no callback, so the send result is not checked here.
                conversation.sendMessage(message, null);
            }
        });
        // Runs the main looper's queued work before returning, so whatever the creation and the
        // send posted there has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the activity shows every text; a failure lists what it shows. */
    void waitForTexts(Activity a, String... wanted) {
        try {
            // A timeout from waitFor is rethrown with the activity's class name and its visible
            // texts, keeping the first error as the cause.
            waitFor(() -> texts(a).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " shows " + texts(a), e);
        }
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Only TextViews that are shown count, which leaves out views hidden directly or through
        // an ancestor. EditTexts and Buttons are TextViews, so their text is included too.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so the result is a depth-first, pre-order
            // reading of the screen.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        // Matches the first shown TextView whose whole text equals the argument, in the same order
        // as texts; a partial match does not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when no shown view carries the text.
        return null;
    }

    /** Clicks the view showing text, or the nearest ancestor that listens for clicks. */
    static void click(Activity a, String text) {
        View v = find(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
