package com.dorbeno.stjia.im.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Draws the emoji of a text at the emoji size; with useSystemDefault the text is left as it is.
 */
public class EmojiconHandler {

  public static void addEmojis(Context context, Spannable text, int emojiSize, int emojiAlignment, int textSize, boolean useSystemDefault) {
    if (useSystemDefault) {
      return;
    }
    // The whole text is scanned on every call, so the spans of the last call go first.
    for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
      text.removeSpan(span);
    }
    for (int i = 0; i < text.length(); ) {
      int codePoint = Character.codePointAt(text, i);
      int length = Character.charCount(codePoint);
      if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
        text.setSpan(new EmojiSpan(emojiSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      i += length;
    }
  }

  private static class EmojiSpan extends AbsoluteSizeSpan {
    EmojiSpan(int size) {
      super(size);
    }
  }
}
