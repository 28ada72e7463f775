package com.dorbeno.stjia.im.utils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.dorbeno.stjia.im.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表: the rooms of the local RoomsTable, each with its conversation.
 */
public class ConversationManager {
  private static ConversationManager conversationManager;

  public static synchronized ConversationManager getInstance() {
    if (conversationManager == null) {
      conversationManager = new ConversationManager();
    }
    return conversationManager;
  }

  private ConversationManager() {
  }

  /**
   * Rooms whose conversation is not found are left out, so every room handed on has one.
   */
  public void findAndCacheRooms(final Room.MultiRoomsCallback<Room> callback) {
    final Map<String, Room> rooms = new HashMap<>();
    for (Room room : ChatManager.getInstance().findRecentRooms()) {
      rooms.put(room.getConversationId(), room);
    }
    ChatManager.getInstance().getConversationQuery().whereContainedIn("objectId", rooms.keySet())
        .findInBackground(new AVIMConversationQueryCallback() {
          @Override
          public void done(List<AVIMConversation> conversations, AVIMException e) {
            List<Room> roomList = new ArrayList<>();
            if (e == null) {
              for (AVIMConversation conversation : conversations) {
                Room room = rooms.get(conversation.getConversationId());
                room.setConversation(conversation);
                roomList.add(room);
              }
            }
            callback.done(roomList, e);
          }
        });
  }
}
