package com.dorbeno.stjia.im.controller;

import com.avos.avoscloud.im.v2.AVIMClientEventHandler;

/**
 * 连接状态的处理器; it keeps the SDK's defaults.
 */
public class LeanchatClientEventHandler extends AVIMClientEventHandler {
  private static LeanchatClientEventHandler eventHandler;

  public static synchronized LeanchatClientEventHandler getInstance() {
    if (eventHandler == null) {
      eventHandler = new LeanchatClientEventHandler();
    }
    return eventHandler;
  }

  private LeanchatClientEventHandler() {
  }
}
