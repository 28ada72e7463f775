/*
 * Sends a one-off flag message that carries a given operation string to one member. It asks
 * ChatManager for a single conversation with that member and, once the conversation is created,
 * sends an AVIMFlagMessage into it. A failure at either step is only printed to the stack trace,
 * and nothing is retried.
 */
package com.dorbeno.stjia.im.utils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.dorbeno.stjia.im.model.AVIMFlagMessage;

public class FlagMessageUtils {
  public static void sendFlagMessage(String memberId, final String content) {
    ChatManager.getInstance().createSingleConversation(memberId, new AVIMConversationCreatedCallback() {// 创建一个聊天

      @Override
      public void done(AVIMConversation avimConversation, AVIMException e) {
        // If creating the conversation failed, nothing is sent and the callback simply returns.
        if (filterException(e)) {
          final AVIMFlagMessage flagMessage = new AVIMFlagMessage();
          flagMessage.setOp(content);
          avimConversation.sendMessage(flagMessage, 16,
              new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                  // The send result is only logged; callers of sendFlagMessage never learn whether
                  // it was delivered.
                  filterException(e);
                }
              });
        }
      }
    });
  }

  /**
   * Returns true when there was no error; otherwise it prints the stack trace and returns false.
   */
  private static boolean filterException(Exception e) {
    if (e != null) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
