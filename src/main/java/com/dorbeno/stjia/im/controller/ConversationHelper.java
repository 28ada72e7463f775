package com.dorbeno.stjia.im.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.dorbeno.stjia.im.model.ConversationType;

public class ConversationHelper {

  /**
   * Read from the "type" attribute that ChatManager gives every conversation it creates.
   */
  public static ConversationType typeOfConversation(AVIMConversation conversation) {
    return ConversationType.fromInt(((Number) conversation.getAttribute(ConversationType.TYPE_KEY)).intValue());
  }
}
