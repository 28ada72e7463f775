/*
 * Carries one boxed Character as a public field, so the value may be null.
 */
package com.dorbeno.stjia.im.event;

public class MemberLetterEvent {
  public Character letter;
}
