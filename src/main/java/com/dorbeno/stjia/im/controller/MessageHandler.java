package com.dorbeno.stjia.im.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.im.emoji.emojiParser;
import com.dorbeno.stjia.im.event.ImTypeMessageEvent;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.NotificationUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 接收消息: records the room, counts it unread and shows a notification unless its chat is open,
 * then posts an ImTypeMessageEvent for the open screens.
 */
public class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
  private Context context;

  public MessageHandler(Context context) {
    this.context = context;
  }

  @Override
  public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
    // Only the logged-in user's client is handled.
    if (!client.getClientId().equals(ChatManager.getInstance().getClientId())) {
      return;
    }
    // Types from 100 on are flag messages: they are not shown, so they make no room or notification.
    if (message.getMessageType() < 100) {
      String conversationId = conversation.getConversationId();
      ChatManager.getInstance().getRoomsTable().insertRoom(conversationId);
      if (NotificationUtils.isShowNotification(conversationId)) {
        ChatManager.getInstance().getRoomsTable().increaseUnreadCount(conversationId);
        Map<String, Object> attrs = message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getAttrs()
            : ((AVIMFileMessage) message).getAttrs();
        String content = message instanceof AVIMTextMessage ? emojiParser.demojizedNotificationText(((AVIMTextMessage) message).getText())
            : message instanceof AVIMImageMessage ? "[图片]" : "[语音]";
        NotificationUtils.showNotification(context, conversationId, (String) attrs.get("senderUserId"),
            (String) attrs.get("senderUserName"), (String) attrs.get("senderAvatarUrl"), content);
      }
    }
    ImTypeMessageEvent event = new ImTypeMessageEvent();
    event.conversation = conversation;
    event.message = message;
    EventBus.getDefault().post(event);
  }
}
