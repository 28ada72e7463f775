package com.dorbeno.stjia.utils;

public class LogUtils {
    /**
     * Whether the chat module logs; set through ChatManager.setDebugEnabled.
     */
    public static boolean debugEnabled;
}
