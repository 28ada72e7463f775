package com.dorbeno.stjia.im.model;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 标记消息: tells the other side that something changed (op), e.g. the follow status. Its type is
 * 100 or more, so the chat never shows it.
 */
@AVIMMessageType(type = 100)
public class AVIMFlagMessage extends AVIMTypedMessage {
  @AVIMMessageField(name = "op")
  private String op;

  public AVIMFlagMessage() {
  }

  public void setOp(String op) {
    this.op = op;
  }
}
