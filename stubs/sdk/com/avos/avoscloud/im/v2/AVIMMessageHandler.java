// Stand-in for LeanCloud IM's message handler base: onMessage is called on the main thread when a
// message of the registered class reaches an open client (see AVIMMessageManager).
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler<T extends AVIMMessage> {

    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
