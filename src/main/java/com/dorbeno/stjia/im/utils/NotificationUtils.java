/*
 * Keeps a process-wide set of conversation ids to stay silent for, and posts one chat notification
 * per conversation. Callers check isShowNotification before calling showNotification, which does
 * not consult the set itself; addTag and removeTag change that answer. Each notification is keyed
 * by the pair (conversation id, 1), so a newer message replaces the older one of the same
 * conversation, and removeNotificationById cancels by that same pair.
 */
package com.dorbeno.stjia.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.service.NotificationBroadcastReceiver;

import java.util.HashSet;
import java.util.Set;

/**
 * 聊天通知: one notification per conversation (tagged with its id). A tap is a broadcast to
 * NotificationBroadcastReceiver with the sender as member extras. Conversations whose chat is on
 * screen are tagged and get no notification.
 */
public class NotificationUtils {
  private static final String CHANNEL_ID = "im_message";
  private static final int NOTIFICATION_ID = 1;

  /**
   * Static, so every screen shares it. Adding an id twice keeps one entry, and a single removeTag
   * drops it, so nested add/remove pairs are not counted.
   */
  private static Set<String> notificationTagList = new HashSet<>();

  public static void addTag(String conversationId) {
    notificationTagList.add(conversationId);
  }

  public static void removeTag(String conversationId) {
    notificationTagList.remove(conversationId);
  }

  /**
   * True for any id never added, or added and then removed.
   */
  public static boolean isShowNotification(String conversationId) {
    return !notificationTagList.contains(conversationId);
  }

  public static void showNotification(Context context, String conversationId, String memberId, String memberName,
                                      String memberAvatar, String content) {
    Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
    intent.putExtra(Constants.MEMBER_ID, memberId);
    intent.putExtra(Constants.MEMBER_NAME, memberName);
    intent.putExtra(Constants.MEMBER_AVATAR, memberAvatar);
    // conversationId must be non-null, because its hashCode becomes the request code below.
    intent.putExtra(Constants.CONVERSATION_ID, conversationId);
    // One request code per conversation, so each notification keeps its own extras.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, conversationId.hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Channels exist only from Android O. Creating a channel whose id already exists does not add
    // a second one, so this runs on every message without piling up channels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
          context.getString(R.string.im_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
    }
    // Auto-cancel removes the notification once it is tapped. The small icon is the app's own
    // launcher icon.
    Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle(memberName)
        .setContentText(content)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build();
    // The tag keeps conversations apart: two conversations show two notifications, while a new
    // message in one replaces that conversation's previous notification.
    manager.notify(conversationId, NOTIFICATION_ID, notification);
  }

  /**
   * The tag and id must match the pair passed to notify in showNotification.
   */
  public static void removeNotificationById(Context context, String conversationId) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(conversationId, NOTIFICATION_ID);
  }

  /**
   * Cancels every notification this app has posted, not only chat ones.
   */
  public static void removeAllNotification(Context context) {
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
  }
}
