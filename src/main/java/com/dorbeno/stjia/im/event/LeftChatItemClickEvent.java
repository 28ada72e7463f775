/*
 * Carries one user id string as a public field that the sender sets directly.
 */
package com.dorbeno.stjia.im.event;

/**
 * 点击聊天头像事件
 */
public class LeftChatItemClickEvent {
  public String userId;
}
