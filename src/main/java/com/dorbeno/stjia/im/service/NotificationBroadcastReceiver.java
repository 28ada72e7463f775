/*
 * Handles a tapped push notification by recording the tap in static BaseApp fields and then
 * bringing the app forward. It starts HomeActivity if a home instance is held, and otherwise
 * SplashActivity. The incoming intent is stored in BaseApp.chatIntent and messageState is set to
 * 1, so the activity that starts next can read them and route on to the chat.
 */
package com.dorbeno.stjia.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.ui.SplashActivity;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;

/**
 * 推送消息广播
 *
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    BaseApp.messageState = 1;
    // The incoming intent is stored by reference with its extras, so the chat target it names
    // travels with it.
    BaseApp.chatIntent = intent;
    // Set before launching Home or the splash page, so either start routes the tap.
    BaseApp.jumpFromNotification = true;
    // Only a non-null static reference is checked, which does not show whether that activity is
    // still on screen.
    if (BaseApp.homeActivityInstance != null) {//如果主页存在
      Intent chatIntent = new Intent(context, HomeActivity.class);
      // Android requires NEW_TASK when an activity is started from a non-activity context, such as
      // a receiver's.
      chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(chatIntent);
    } else {
      //如果主页不存在，开启闪屏页
      Intent chatIntent = new Intent(context, SplashActivity.class);
      // With no home instance held, the splash page is started instead, with the same NEW_TASK
      // flag.
      chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(chatIntent);
    }
  }

  private void gotoLoginActivity(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  private void gotoChatActivity(Context context, Intent intent) {
    Intent chatIntent = new Intent(context, ImChatActivity.class);
    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (intent.hasExtra(Constants.MEMBER_ID)) {
      chatIntent.putExtra(Constants.MEMBER_ID, intent.getStringExtra(Constants.MEMBER_ID));
      chatIntent.putExtra(Constants.MEMBER_NAME, intent.getStringExtra(Constants.MEMBER_NAME));
      chatIntent.putExtra(Constants.MEMBER_AVATAR, intent.getStringExtra(Constants.MEMBER_AVATAR));
    } else {
      chatIntent.putExtra(Constants.CONVERSATION_ID, intent.getStringExtra(Constants.CONVERSATION_ID));
    }
    context.startActivity(chatIntent);
  }
}
