/*
 * Keyboard-library filter that runs on each edit of the input field: it takes the field's whole
 * editable text and hands it to EmojiconHandler.addEmojis, with an emoji size in pixels read from
 * a dimension resource.
 */
package com.dorbeno.stjia.im.keyboard;

import android.content.Context;
import android.text.Spannable;
import android.widget.EditText;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.emoji.EmojiconHandler;
import com.dorbeno.stjia.utils.AndroidUtils;

import sj.keyboard.interfaces.EmoticonFilter;

/**
 * 类似于EditText的setOnTextChangedListener
 *
 */
public class EmojiFilter extends EmoticonFilter {

  @Override
  public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
    Context context = editText.getContext();
    // getText returns the field's own Editable buffer, so any spans added below change the visible
    // input in place.
    Spannable spannable = editText.getText();

    int emojiSize = getEmojiconSize();
    // The start and length arguments are ignored, so the whole text is passed on each edit; the
    // literal 1, the text size truncated to int, and false are passed as given.
    EmojiconHandler.addEmojis(context, spannable, emojiSize, 1, (int) editText.getTextSize(), false);
  }

  public int getEmojiconSize() {
    // Resolved from the resource on every call, so the size follows the current screen density.
    return AndroidUtils.getDimensionPixelSize(R.dimen.emoji_size);
  }
}
