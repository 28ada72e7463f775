package com.dorbeno.stjia.im.emoji;

/**
 * One emoji of the emoticon keyboard; its text is what the keyboard shows and inserts.
 */
public class EmojiBean {
  public String emoji;

  public EmojiBean(String emoji) {
    this.emoji = emoji;
  }

  @Override
  public String toString() {
    return emoji;
  }
}
