/*
 * Handles push client callbacks for the app. Arrival and click both pass through recordTarget,
 * which copies the message's type and object id into the static BaseApp.messageState and
 * BaseApp.messageId. On a click, those shared fields decide which screen opens when the home
 * screen is alive. When the home screen is not alive, the fields are left set and the splash
 * screen is started with jumpFromNotification raised.
 */
package com.dorbeno.stjia.manager.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.core.mvp.model.MessageContent;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.SplashActivity;
import com.dorbeno.stjia.ui.comment.ChatCenterActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity1;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.T;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives push client events. Most callbacks only log. Arrival records what the message names and
 * tells the home screen; a click opens what its own message names.
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;

    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Pass-through messages never touch messageState or messageId.
        T.w("onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Routes a tapped notification. messageState and messageId are first set from the tapped
        // message's content. If the home screen exists, the target comes from them. Otherwise
        // jumpFromNotification is set and the app starts from the splash screen.
        T.w("onNotificationMessageClicked is called. " + message.toString());
        recordTarget(message);
        // A non-null homeActivityInstance is taken to mean the app's main screen is running, so
        // the target can be opened on top of it.
        if (BaseApp.homeActivityInstance != null){
            T.i("=============== 当前应用开启 ================");
            // Type 1 opens the message center and type 2 opens chat. Types 3 and 4 open a news
            // item or an event with messageId as the extra. Any other value opens nothing.
            switch (BaseApp.messageState){
                case 1 : //消息通知
                    Intent intent1 = new Intent(BaseApp.app, MessageCenterActivity1.class);
                    // The new-task flag is required because the start comes from the application
                    // context, not from an activity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.app.startActivity(intent1);
                    // Login is started after the target, so it lands on top. A user without a
                    // token sees login first and returns to the target behind it.
                    if(TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
                        Intent intent = new Intent(BaseApp.app, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.app.startActivity(intent);
                    }
                    break;
                case 2 : //聊天
                    Intent intent2 = new Intent(BaseApp.app, ChatCenterActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.app.startActivity(intent2);
                    if(TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
                        Intent intent = new Intent(BaseApp.app, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApp.app.startActivity(intent);
                    }
                    break;
                case 3 :  //新闻通知
                    Intent intent3 = new Intent(BaseApp.app, NewsInfoFlexibleActivity.class);
                    intent3.putExtra("newsid", BaseApp.messageId);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.app.startActivity(intent3);
                    break;
                case 4 : //校园活动
                    Intent intent4 = new Intent(BaseApp.app, EventInfoActivity.class);
                    intent4.putExtra("id", BaseApp.messageId);
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApp.app.startActivity(intent4);
                    break;
                default:
                    break;
            }
            // Reset so that a later tap whose message has no content falls to default and opens nothing.
            BaseApp.messageState = 0;

        }else {
            T.i("=============== 当前应用关闭 ================");
            // messageState and messageId are not reset on this path. They stay set, together with
            // this flag, for the startup sequence to use.
            BaseApp.jumpFromNotification = true;
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        T.w("onNotificationMessageArrived is called. " + message.toString());
        // Arrival also overwrites the shared fields. The latest arrived message wins until a tap
        // records its own content again.
        recordTarget(message);
        if (BaseApp.homeActivityInstance != null) {
            BaseApp.homeActivityInstance.onReceivedMessage();
        }
    }

    /**
     * Parses the message content as JSON into MessageContent, copying msgType into messageState
     * and obj_id into messageId. For example, content with msgType 3 makes the next tap open the
     * news screen. Null or empty content leaves both fields as they were. Gson throws on malformed
     * JSON, and nothing here catches it.
     */
    private static void recordTarget(MiPushMessage message) {
        String notificationId = message.getContent();
        if (!TextUtils.isEmpty(notificationId)){
            Gson gson = new Gson();
            MessageContent msgContent = gson.fromJson(notificationId, MessageContent.class);
            BaseApp.messageState = msgContent.msgType;
            BaseApp.messageId = msgContent.obj_id;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        T.w("onCommandResult is called. " + message.toString());
    }

    /**
     * The registration result is only logged; no registration id is kept.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        T.w("onReceiveRegisterResult is called. " + message.toString());
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // The hh pattern is the 12-hour clock with no AM/PM marker, so 14:05:09 formats with hour
        // 02.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
