/*
 * Holds a typed message together with a conversation, as two public fields that the sender sets
 * directly.
 */
package com.dorbeno.stjia.im.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class ImTypeMessageEvent {
  public AVIMConversation conversation;
  public AVIMTypedMessage message;
}
