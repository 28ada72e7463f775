package com.dorbeno.stjia.im.emoji;

public class EmojiParse {

  public static String fromChar(char ch) {
    return Character.toString(ch);
  }

  /**
   * Code points above 0xffff become a surrogate pair.
   */
  public static String fromCodePoint(int codePoint) {
    return new String(Character.toChars(codePoint));
  }
}
