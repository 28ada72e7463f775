/*
 * Wraps a single message object in one public field that the sender sets directly.
 */
package com.dorbeno.stjia.im.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * 重新发给消息事件
 */
public class ImTypeMessageResendEvent {
  public AVIMMessage message;
}
