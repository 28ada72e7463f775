package com.dorbeno.stjia.im.keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dorbeno.stjia.im.emoji.EmojiBean;
import com.dorbeno.stjia.im.emoji.EmojiParse;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleCommonUtils {

  public static void initEmoticonsEditText(EmoticonsEditText etContent) {
    etContent.addEmoticonFilter(new EmojiFilter());
  }

  /**
   * One set: the emoticons block of Unicode (U+1F600 to U+1F64F), 3 rows of 7 with a delete key.
   */
  public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
    List<EmojiBean> emojis = new ArrayList<>();
    for (int codePoint = 0x1f600; codePoint <= 0x1f64f; codePoint++) {
      emojis.add(new EmojiBean(EmojiParse.fromCodePoint(codePoint)));
    }
    PageSetAdapter adapter = new PageSetAdapter(emoticonClickListener);
    adapter.add(new EmoticonPageSetEntity<>(emojis.get(0).emoji, emojis, 3, 7, true));
    return adapter;
  }

  /**
   * Deletes like the soft keyboard's delete key: the character (or emoji) before the cursor.
   */
  public static void delClick(EditText editText) {
    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
  }
}
