package com.dorbeno.stjia.im.model;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

/**
 * A row of the message centre: a server notification (type > 0, from JSON) or a chat conversation
 * (type 0) with its last message and unread count.
 */
public class Room {
  public int type;
  public String name;
  public String content;
  public String time;
  public String logo;
  public int num;
  public String member_id;
  public long ctime;

  private String conversationId;
  private transient int unreadCount;
  private transient AVIMConversation conversation;
  private transient AVIMMessage lastMessage;

  public Room() {
  }

  public Room(String conversationId, int unreadCount) {
    this.conversationId = conversationId;
    this.unreadCount = unreadCount;
  }

  public String getConversationId() {
    return conversationId;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public AVIMConversation getConversation() {
    return conversation;
  }

  public void setConversation(AVIMConversation conversation) {
    this.conversation = conversation;
  }

  public AVIMMessage getLastMessage() {
    return lastMessage;
  }

  public void setLastMessage(AVIMMessage lastMessage) {
    this.lastMessage = lastMessage;
  }

  public interface MultiRoomsCallback<T> {
    void done(List<T> roomList, AVException e);
  }
}
