package com.dorbeno.stjia.im.controller;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.dorbeno.stjia.im.event.ConnectionChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * 连接状态: posts a ConnectionChangeEvent when the IM connection drops or comes back.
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

  @Override
  public void onConnectionPaused(AVIMClient client) {
    EventBus.getDefault().post(new ConnectionChangeEvent(false));
  }

  @Override
  public void onConnectionResume(AVIMClient client) {
    EventBus.getDefault().post(new ConnectionChangeEvent(true));
  }
}
