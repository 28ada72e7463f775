package com.dorbeno.stjia.utils;

import android.util.Log;

/**
 * App log. isTesting marks a test build: HTTP bodies are logged and the environment switch shows.
 */
public class T {
    private static final String TAG = "stjia";
    public static boolean isTesting;

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
