package com.dorbeno.stjia.im.utils;

/**
 * Intent extra keys of the chat screens.
 */
public class Constants {
  public static final String MEMBER_ID = "member_id";
  public static final String MEMBER_NAME = "member_name";
  public static final String MEMBER_AVATAR = "member_avatar";
  public static final String CONVERSATION_ID = "conversation_id";
  public static final String IMAGE_URL = "image_url";
}
