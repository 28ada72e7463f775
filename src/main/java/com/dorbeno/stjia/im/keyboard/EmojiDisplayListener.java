/*
 * Callback interface that is given a context, the spannable text, the emoji string, its start and
 * end offsets, and a size.
 */
package com.dorbeno.stjia.im.keyboard;

import android.content.Context;
import android.text.Spannable;

/**
 * 展示Emoji的时候called
 *
 */
public interface EmojiDisplayListener {
  void onEmojiDisplay(Context context, Spannable text, String emoji, int emojiStart, int emojiEnd, int size);

}
