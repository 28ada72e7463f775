package com.dorbeno.stjia.im.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbeno.stjia.im.model.Room;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地会话表 of one user: conversation id -> unread count, kept in the user's own preferences file.
 */
public class RoomsTable {
  private SharedPreferences preferences;

  private RoomsTable(Context context, String userId) {
    preferences = context.getSharedPreferences("rooms_" + userId, Context.MODE_PRIVATE);
  }

  public static RoomsTable getInstanceByUserId(Context context, String userId) {
    return new RoomsTable(context, userId);
  }

  public List<Room> selectRooms() {
    List<Room> rooms = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      rooms.add(new Room(entry.getKey(), (Integer) entry.getValue()));
    }
    return rooms;
  }

  /**
   * A room already there keeps its unread count.
   */
  public void insertRoom(String conversationId) {
    if (!preferences.contains(conversationId)) {
      preferences.edit().putInt(conversationId, 0).apply();
    }
  }

  public void increaseUnreadCount(String conversationId) {
    preferences.edit().putInt(conversationId, preferences.getInt(conversationId, 0) + 1).apply();
  }

  /**
   * Only rooms in the table: a chat opened but never used stays out of the message centre.
   */
  public void clearUnread(String conversationId) {
    if (preferences.contains(conversationId)) {
      preferences.edit().putInt(conversationId, 0).apply();
    }
  }
}
