/*
 * Static helpers for the chat UI: they format a timestamp for display, close a stream while
 * ignoring errors, and set a one-line preview of a message on an emoji text view.
 */
package com.dorbeno.stjia.im.utils;

import android.text.format.DateUtils;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.im.emoji.EmojiconTextView;
import com.dorbeno.stjia.im.emoji.emojiParser;

import java.io.Closeable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

  public static String millisecsToDateString(long timemillis) {
    long diff = System.currentTimeMillis() - timemillis;
    String format = "";
    // Times from today show only hour and minute. Any other day, past or future, adds month and
    // day but no year, so the same date in different years prints the same.
    if (DateUtils.isToday(timemillis)) {
      format = "HH:mm";
    } else {
      format = "MM-dd HH:mm";
    }
    // This constructor uses the default locale and time zone, so the output follows the device's
    // settings.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(new Date(timemillis));
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      // A null argument throws NullPointerException here, which the catch also swallows.
      closeable.close();
    } catch (Exception e) {
      // do no thing
    }
  }

  public static void setMessageeShorthandText(EmojiconTextView contentText, AVIMMessage message) {
    if (message instanceof AVIMTypedMessage) {
      AVIMTypedMessage typedMessage = (AVIMTypedMessage) message;
      // The typed message's int type is mapped to the SDK enum, which selects the preview below.
      AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(typedMessage.getMessageType());
      switch (type) {
        case TextMessageType:
          // Text messages show their text after passing it through emojiParser.demojizedText;
          // image, location and audio messages show a bracketed placeholder.
          contentText.setText(emojiParser.demojizedText(((AVIMTextMessage) typedMessage).getText()));
          break;
        case ImageMessageType:
          contentText.setText("[图片]");
          break;
        case LocationMessageType:
          contentText.setText("[位置]");
          break;
        case AudioMessageType:
          contentText.setText("[语音]");
          break;
        default:
          // Any other reserved type shows the unknown placeholder.
          contentText.setText("[未知]");
      }
    } else {
      // Untyped messages show their raw content string unchanged.
      contentText.setText(message.getContent());
    }
  }
}
