/*
 * Wraps one message in a public field, which a receiver reads to act on it.
 */
package com.dorbeno.stjia.im.event;

import com.avos.avoscloud.im.v2.AVIMMessage;

/**
 * 地址单击后分发的事件
 */
public class LocationItemClickEvent {
  public AVIMMessage message;
}
