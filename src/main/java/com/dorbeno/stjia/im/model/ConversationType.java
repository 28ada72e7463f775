/*
 * Enum of the two conversation kinds with their int codes (Single 0, Group 1), plus the attribute
 * key strings they are stored under. fromInt maps a stored code back to a kind.
 */
package com.dorbeno.stjia.im.model;

public enum ConversationType {
  Single(0), Group(1);

  public static final String TYPE_KEY = "type";
  public static final String ATTR_TYPE_KEY = "attr.type";
  int value;

  ConversationType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static ConversationType fromInt(int i) {
    // Codes 0 and 1 index values() by ordinal, which works only while declaration order matches
    // the codes. Codes of 2 and up fall back to Group, and a negative code throws
    // ArrayIndexOutOfBoundsException.
    return (i < 2) ? values()[i] : Group;
  }
}
