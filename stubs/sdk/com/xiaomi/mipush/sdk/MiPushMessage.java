// Stand-in for Xiaomi push's MiPushMessage: a pushed message (content, and whether it is a
// pass-through message rather than a notification), as handed to MiPushClient.deliver.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 1 = pass-through message, 0 = notification. */
    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", passThrough=" + passThrough + "}";
    }
}
