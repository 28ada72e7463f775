package com.dorbeno.stjia.im.controller;

import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

/**
 * 会话成员变化的处理器. The app has single chats only, whose members never change, so it keeps the
 * SDK's defaults.
 */
public class ConversationEventHandler extends AVIMConversationEventHandler {
  private static ConversationEventHandler eventHandler;

  public static synchronized ConversationEventHandler getInstance() {
    if (eventHandler == null) {
      eventHandler = new ConversationEventHandler();
    }
    return eventHandler;
  }

  private ConversationEventHandler() {
  }
}
