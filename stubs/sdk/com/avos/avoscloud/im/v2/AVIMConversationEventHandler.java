// Stand-in for LeanCloud IM's AVIMConversationEventHandler, the type the app's member-change handler
// extends. Members never change in the in-process bus, so it has no callbacks.
package com.avos.avoscloud.im.v2;

public abstract class AVIMConversationEventHandler {
}
