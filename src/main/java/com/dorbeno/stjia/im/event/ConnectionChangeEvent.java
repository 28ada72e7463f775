/*
 * Event object that carries whether the connection is now up (true) or down (false).
 */
package com.dorbeno.stjia.im.event;

public class ConnectionChangeEvent {
  public boolean isConnect;

  public ConnectionChangeEvent(boolean isConnect) {
    this.isConnect = isConnect;
  }
}
