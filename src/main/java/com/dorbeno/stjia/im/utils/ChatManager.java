/*
 * Process-wide singleton that wraps the LeanCloud IM client for one user. Call init once to
 * register the message, client and conversation handlers. Then call open with a client id, which
 * stores the id, binds a per-user RoomsTable and opens the AVIMClient; logout closes the client
 * and clears the id. createSingleConversation, getConversationQuery and getClient use the stored
 * client, so they need a prior open. getClientId can itself call open with a saved token.
 */
package com.dorbeno.stjia.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.im.controller.ConversationEventHandler;
import com.dorbeno.stjia.im.controller.LeanchatClientEventHandler;
import com.dorbeno.stjia.im.controller.MessageHandler;
import com.dorbeno.stjia.im.controller.RoomsTable;
import com.dorbeno.stjia.im.model.ConversationType;
import com.dorbeno.stjia.im.model.Room;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.utils.LogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM聊天管理器
 */
public class ChatManager {
  private AVIMClient avimClient;

  /**
   * Created lazily by getInstance; because that method is synchronized, two threads cannot each
   * create an instance.
   */
  private static ChatManager imClientManager = null;

  private String clientId;

  private RoomsTable roomsTable;

  public static synchronized ChatManager getInstance() {
    if (imClientManager == null) {
      imClientManager = new ChatManager();
    }
    return imClientManager;
  }

  private ChatManager() {
  }

  /**
   * True only between open and logout. It shows that a client object exists, not that open's
   * callback succeeded.
   */
  public boolean isLogin() {
    return (avimClient != null);
  }

  public void logout() {
    if (avimClient != null) {
      // With a null callback, the outcome of close is not reported.
      avimClient.close(null);
      avimClient = null;
      // Reset to empty, not null, so a later getClientId returns "" and does not reopen with the
      // saved token.
      clientId = "";
    }
  }

  public static void setDebugEnabled(boolean toggle) {
    // Static switch on the shared LogUtils flag, independent of any instance.
    LogUtils.debugEnabled = toggle;
  }

  /**
   * 此方法必须在使用IM之前调用，最好是在启动后的第一个Activity或application的onCreate方法中
   */
  public void init(Context context) {
    // Registration is made on the SDK's static managers, not on this instance, so it applies to
    // every client opened later.
    AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new MessageHandler(context));
    AVIMClient.setClientEventHandler(LeanchatClientEventHandler.getInstance());
    AVIMMessageManager.setConversationEventHandler(ConversationEventHandler.getInstance());
  }

  /**
   * 此方法必须在init方法调用后再调用
   */
  public void open(String clientId, final AVIMClientCallback callback) {
    // The id, the room table and the client are all stored before open is called, so the getters
    // return them even while the connection is still pending.
    this.clientId = clientId;
    roomsTable = RoomsTable.getInstanceByUserId(BaseApp.app, clientId);
    avimClient = AVIMClient.getInstance(clientId);
    avimClient.open(callback);
  }

  public RoomsTable getRoomsTable() {
    if (roomsTable == null) {
      // Fallback when open has not run yet: getClientId may itself reopen with the saved token,
      // which also assigns roomsTable.
      roomsTable = RoomsTable.getInstanceByUserId(BaseApp.app, getClientId());
    }
    return roomsTable;
  }

  public List<Room> findRecentRooms() {
    // Goes through getInstance, which returns this same singleton.
    return getInstance().getRoomsTable().selectRooms();
  }

  public void createSingleConversation(String memberId, AVIMConversationCreatedCallback callback) {
    Map<String, Object> attributes = new HashMap<String, Object>();
    // Tags the conversation with type code 0 under the key "type".
    attributes.put(ConversationType.TYPE_KEY, ConversationType.Single.getValue());
    // The name is empty. In the SDK's argument order the two booleans are isTransient=false and
    // isUnique=true, so repeated calls for the same member can return the existing conversation
    // instead of creating a new one.
    avimClient.createConversation(Arrays.asList(memberId), "", attributes, false, true, callback);
  }

  public AVIMConversationQuery getConversationQuery() {
    return avimClient.getQuery();
  }

  public AVIMClient getClient() {
    return avimClient;
  }

  public String getClientId() {
    // Any non-null id is returned as is, including the empty string left by logout.
    if (clientId != null) {
      return clientId;
    }
    // 未登录时用保存的token重新打开客户端
    if (!TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
      open(UserPreference.getToken(BaseApp.app), null);
      return clientId;
    }
    // With neither an id nor a saved token, callers get null.
    return null;
  }

}
