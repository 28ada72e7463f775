package com.dorbeno.stjia.im.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows emoji at the size of its text.
 */
public class EmojiconTextView extends TextView {

  public EmojiconTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    if (!TextUtils.isEmpty(text)) {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      EmojiconHandler.addEmojis(getContext(), builder, (int) getTextSize(), 1, (int) getTextSize(), false);
      text = builder;
    }
    super.setText(text, type);
  }
}
