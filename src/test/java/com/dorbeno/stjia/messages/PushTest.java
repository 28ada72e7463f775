/*
 * Checks how push messages and chat notifications lead into the app as member 1001. push builds a
 * message whose JSON content carries msgType and obj_id, and MiPushClient.deliver is called with
 * false before the matching call with true. Only the true calls are followed by an activity being
 * started. Each test then reads which activity the application or a screen started next, running
 * some of them to follow the chain of screens.
 */
package com.dorbeno.stjia.messages;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.service.NotificationBroadcastReceiver;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.ui.SplashActivity;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity1;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import static com.dorbeno.stjia.messages.MessagesTest.peerSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notifications (the push stand-in) and chat notifications, opened with the app running or not. */
public class PushTest extends AppTest {

    @After
    public void noPendingNotification() {
        // These statics outlive each test's activities, so they are cleared to keep a pending jump
        // or chat intent from reaching the next test.
        BaseApp.homeActivityInstance = null;
        BaseApp.jumpFromNotification = false;
        BaseApp.messageState = 0;
        BaseApp.chatIntent = null;
    }

    @Test
    public void pushWhileRunningRefreshesTheBadgeAndOpensItsTarget() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        TextView badge = home.findViewById(R.id.tv_mine_tip);
        // The badge stays empty until the unread count arrives, and its number becomes the base
        // for the increment check.
        waitFor(() -> badge.getText().length() > 0);
        int before = Integer.parseInt(badge.getText().toString());
        // A new unread sys_messages row for 1001 is stored before the push, so the refresh can
        // read a count one higher.
        backend.store().table("sys_messages").add("fans_id", 1001, "type", 3, "obj_id", 2,
                "msg", "篮球新生杯报名开始了", "msg_key", "查看活动", "is_read", 0, "ctime", System.currentTimeMillis() / 1000);
        assertTrue(MiPushClient.deliver(context, push("{\"msgType\":1,\"obj_id\":0}"), false));
        // For example, if the badge showed 2, this waits for 3.
        waitFor(() -> String.valueOf(before + 1).equals(badge.getText().toString()));

        // The same payload with true starts the message centre from the application context.
        MiPushClient.deliver(context, push("{\"msgType\":1,\"obj_id\":0}"), true);
        assertEquals(MessageCenterActivity1.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWhenTheAppIsNotRunningGoesThroughSplash() {
        loggedIn(1001);
        MiPushClient.deliver(context, push("{\"msgType\":4,\"obj_id\":3}"), false);
        // With no activity running, the tap leads to SplashActivity rather than straight to the
        // event.
        MiPushClient.deliver(context, push("{\"msgType\":4,\"obj_id\":3}"), true);
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity started = start(splash);
        // Advances the main looper by 12 seconds, after which the splash must have started the
        // home screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Activity home = next(started);
        // Home then starts the event page, passing the push's obj_id 3 as the id extra.
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(EventInfoActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(3, event.getIntExtra("id", 0));
    }

    @Test
    public void tapOpensTheTappedMessageNotTheLastArrived() {
        loggedIn(1001);
        start(HomeActivity.class);
        // News 5 arrives first, then event 3. Tapping the first push must open news 5, not the
        // event that arrived last.
        MiPushClient.deliver(context, push("{\"msgType\":3,\"obj_id\":5}"), false);
        MiPushClient.deliver(context, push("{\"msgType\":4,\"obj_id\":3}"), false);
        MiPushClient.deliver(context, push("{\"msgType\":3,\"obj_id\":5}"), true);
        Intent news = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewsInfoFlexibleActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(5, news.getIntExtra("newsid", 0));
    }

    @Test
    public void chatNotificationOpensTheChat() {
        loggedIn(1001);
        ChatManager.getInstance().open("1001", null);
        HomeActivity home = start(HomeActivity.class);
        peerSends("1002", "华华", "明天见");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The peer's message, arriving while home is shown, posts a notification whose content
        // text is that message.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("明天见", shadowOf(shown).getContentText().toString());

        // The notification's saved intent is given to the receiver by hand, standing in for the
        // system's delivery on a tap.
        new NotificationBroadcastReceiver().onReceive(context, shadowOf(shown.contentIntent).getSavedIntent());
        // The receiver's started activity is run, and it leads to the next screen, which in turn
        // must start the chat with 1002.
        Activity again = start(shadowOf(app()).getNextStartedActivity());
        Activity centre = next(again);
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra(Constants.MEMBER_ID));
    }

    /**
     * The test context is the application, so it can be shadowed to read activities started
     * outside any activity.
     */
    private Application app() {
        return (Application) context;
    }

    /**
     * Only the content is set, and the JSON inside it selects the target through msgType and
     * obj_id.
     */
    private static MiPushMessage push(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        return message;
    }
}
