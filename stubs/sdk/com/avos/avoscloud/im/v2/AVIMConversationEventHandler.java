// Stand-in for LeanCloud IM's AVIMConversationEventHandler. The stand-in calls onInvited (main
// thread) for every other open member when a conversation is created; members never change later.
package com.avos.avoscloud.im.v2;

import java.util.List;

public abstract class AVIMConversationEventHandler {

    public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
    }

    public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
    }

    public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
    }

    public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
    }
}
