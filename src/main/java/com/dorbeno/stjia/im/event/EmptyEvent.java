/*
 * Event with no fields, so only its class tells it apart from other events.
 */
package com.dorbeno.stjia.im.event;

public class EmptyEvent {

  public EmptyEvent() {
    super();
  }
}
