// Stand-in for LeanCloud IM's AVIMClientEventHandler. The in-process bus never loses its
// connection, so these are never called.
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientEventHandler {

    public void onConnectionPaused(AVIMClient client) {
    }

    public void onConnectionResume(AVIMClient client) {
    }

    public void onClientOffline(AVIMClient client, int code) {
    }
}
