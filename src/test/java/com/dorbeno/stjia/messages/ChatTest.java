/*
 * Drives the chat screen through Robolectric as member 1001. It covers sending a text, a photo and
 * a voice clip, resending after the client was closed, the one-message rule toward member 1004,
 * and sending to 1002 while a rejects row names both members. Each test opens the chat through
 * openChat, which returns only once the keyboard bar's tag holds the conversation id. peerLog uses
 * that id to open the same conversation from the other member's client and fetch its stored
 * messages. lastText and lastType reduce that log to its newest message, so waitFor can poll until
 * a send has landed.
 */
package com.dorbeno.stjia.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.keyboard.SimpleEmoticonsKeyBoard;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.manager.preference.UserPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.dorbeno.stjia.messages.MessagesTest.peerSends;
import static com.dorbeno.stjia.messages.MessagesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a member through the IM stand-in, and the chat status rules. */
public class ChatTest extends AppTest {

    @Test
    public void chatWithAFriend() throws Exception {
        // openChat waits for the bar's tag, and every later peerLog call reads the conversation id
        // from it.
        ImChatActivity chat = openChat("1002", "华华");
        SimpleEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("晚上训练吗？");
        bar.getBtnSend().performClick();
        // Sending is asynchronous, so the other member's stored log is polled until its newest
        // message is this text, instead of being asserted once.
        waitFor(() -> "晚上训练吗？".equals(lastText(peerLog("1002", bar))));

        // A message written from 1002's own client must appear as a row on 1001's open chat
        // screen.
        peerSends("1002", "华华", "八点见");
        waitFor(() -> texts(chat).contains("八点见"));

        // A real 40x30 JPEG is written to the cache dir, so the picker result below points at an
        // existing, decodable file.
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Both permissions are granted before the image button here and the voice button later are
        // used.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.ek_btn_image).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is fed back through the activity's result path, with the chosen path
        // list stored under SELECTED_PHOTOS.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The photo counts as delivered when the peer log ends in a typed message of type -2.
        // lastType gives 0 for an empty log or an untyped message, so the wait keeps polling until
        // then.
        waitFor(() -> lastType(peerLog("1002", bar)) == -2);

        // Switches the bar to its voice input, after which ek_btn_voice is the view to touch.
        chat.findViewById(R.id.ek_btn_voice_or_text).performClick();
        View talk = chat.findViewById(R.id.ek_btn_voice);
        // The down and up events share downTime t, and the up is stamped 1500 ms later, so the
        // button sees a hold of that length rather than a quick tap.
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> lastType(peerLog("1002", bar)) == -3);

        // A fresh chat screen on the same member must load both directions of the earlier exchange
        // from history.
        ImChatActivity again = openChat("1002", "华华");
        waitFor(() -> texts(again).contains("晚上训练吗？") && texts(again).contains("八点见"));
    }

    @Test
    public void failedMessageIsSentAgain() {
        ImChatActivity chat = openChat("1002", "华华");
        SimpleEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        // Closing 1001's client makes the next send fail, so its row is expected to carry the
        // resend label.
        ChatManager.getInstance().getClient().close(null);
        bar.getEtChat().setText("网断了吗");
        bar.getBtnSend().performClick();
        waitFor(() -> texts(chat).contains(chat.getString(R.string.im_resend)));
        // The client is reopened before resend is clicked, so the second attempt can reach the
        // peer.
        ChatManager.getInstance().getClient().open(null);
        MessagesTest.click(chat, chat.getString(R.string.im_resend));
        waitFor(() -> "网断了吗".equals(lastText(peerLog("1002", bar))));
        // Once the resend succeeds, no visible row may still show the resend label.
        assertFalse(texts(chat).contains(chat.getString(R.string.im_resend)));
    }

    @Test
    public void strangerMaySendOneMessageUntilAnswered() {
        // For 1004 the notice about being limited to one message appears before anything has been
        // sent.
        ImChatActivity chat = openChat("1004", "新同学");
        waitFor(() -> texts(chat).contains("你们还不是互相关注的好友，对方回复前你只能发送一条消息"));
        SimpleEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("你好，我是小明");
        bar.getBtnSend().performClick();
        // After the single send, the screen shows the waiting notice, the send button is disabled,
        // and exactly one chats row from 1001 to 1004 is stored.
        waitFor(() -> texts(chat).contains("消息已发出，对方回复后才能继续聊天"));
        assertEquals("你好，我是小明", lastText(peerLog("1004", bar)));
        assertFalse(bar.getBtnSend().isEnabled());
        assertEquals(1, backend.store().table("chats").count("fans_id", 1001, "to_id", 1004));
    }

    @Test
    public void emptyMessageOrABlockedSenderSendsNothing() {
        // A rejects row with fans_id 1002 and reject_id 1001 is what makes this chat refuse to
        // send.
        backend.store().table("rejects").add("fans_id", 1002, "reject_id", 1001, "ctime", 0);
        ImChatActivity chat = openChat("1002", "华华");
        SimpleEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        // The peer log size is taken before either tap, so both the empty send and the refused
        // send can be shown to add nothing.
        int stored = peerLog("1002", bar).size();
        // The first tap is made with an empty input.
        bar.getBtnSend().performClick();
        bar.getEtChat().setText("为什么拉黑我");
        bar.getBtnSend().performClick();
        // Runs the pending main-looper work, so the toast and any send attempt have happened
        // before the assertions.
        idle();
        assertEquals(chat.getString(R.string.in_blacklist_cant_send_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, peerLog("1002", bar).size());
    }

    // ------------------------------------------------------------------ helpers

    /** 1001 opens the chat with a member, as from the member's page; waits until it can send. */
    ImChatActivity openChat(String memberId, String name) {
        // The login, the nickname preference and 1001's IM client are all set up before the chat
        // activity starts.
        loggedIn(1001);
        UserPreference.setNickname(context, "小明");
        ChatManager.getInstance().open("1001", null);
        ImChatActivity chat = start(new Intent(context, ImChatActivity.class)
                .putExtra(Constants.MEMBER_ID, memberId).putExtra(Constants.MEMBER_NAME, name));
        // The chat is ready once the bar's tag holds the conversation id, which peerLog later
        // reads.
        waitFor(() -> chat.findViewById(R.id.ek_bar).getTag() != null);
        return chat;
    }

    /** The stored messages of the chat as the other member's client sees them. */
    List<AVIMMessage> peerLog(String peerId, View bar) {
        // Opens peerId's own client, then looks up the conversation by the id in the bar's tag, so
        // both sides read the same conversation.
        AVIMClient peer = AVIMClient.getInstance(peerId);
        peer.open(null);
        AVIMConversation conversation = peer.getConversation((String) bar.getTag());
        List<AVIMMessage> log = new ArrayList<>();
        // The query answers through a callback, and idle below drives the main looper so that
        // callback can fill log before the list is returned.
        conversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                log.addAll(messages);
            }
        });
        idle();
        return log;
    }

    static String lastText(List<AVIMMessage> log) {
        // Returns the newest message's text, or null when the log is empty or the newest message
        // is not a text. For example, a log holding texts "a" then "b" gives "b".
        AVIMMessage last = log.isEmpty() ? null : log.get(log.size() - 1);
        return last instanceof AVIMTextMessage ? ((AVIMTextMessage) last).getText() : null;
    }

    static int lastType(List<AVIMMessage> log) {
        // Returns the newest message's type when it is a typed message, and 0 when the log is
        // empty or the message is untyped.
        AVIMMessage last = log.isEmpty() ? null : log.get(log.size() - 1);
        return last instanceof AVIMTypedMessage ? ((AVIMTypedMessage) last).getMessageType() : 0;
    }
}
