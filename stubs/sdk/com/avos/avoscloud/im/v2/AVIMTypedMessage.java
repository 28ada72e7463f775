// Stand-in for LeanCloud IM's AVIMTypedMessage: a message whose type number comes from its
// @AVIMMessageType annotation and whose content is the JSON of its @AVIMMessageField fields.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage extends AVIMMessage {

    public int getMessageType() {
        AVIMMessageType type = getClass().getAnnotation(AVIMMessageType.class);
        return type == null ? 0 : type.type();
    }

    @Override
    public String getContent() {
        return AVIMMessageManager.encode(this);
    }
}
