/*
 * Static helpers for resources, display metrics and package data. Most of them reach these through
 * the application-wide BaseApp.app context, so they take no Context argument, while getVersionCode
 * and copyToClipboard use the one passed in. getMD5 needs no context at all.
 */
package com.dorbeno.stjia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.dorbeno.stjia.BaseApp;

import java.security.MessageDigest;

/**
 * Resource, screen and package helpers working on the application context.
 */
public class AndroidUtils {

    public static Resources getResource() {
        return BaseApp.app.getResources();
    }

    public static String getString(int resId, Object... formatArgs) {
        return BaseApp.app.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApp.app, resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResource().getDimensionPixelSize(resId);
    }

    public static int dip2Px(int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 5 dip at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dip * getResource().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return getResource().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResource().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen density in dots per inch, e.g. "480".
     */
    public static String getScreenDpi() {
        return String.valueOf(getResource().getDisplayMetrics().densityDpi);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for an unknown version when the package lookup fails.
            return 0;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5(String text) {
        try {
            // MD5 always gives 16 bytes, so the result is 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the unsigned value 0..255 and %02x pads it to two digits, e.g. 10
                // gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions for an unknown algorithm or charset become unchecked, so callers
            // need no try block.
            throw new RuntimeException(e);
        }
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The plain-text clip has a null label and replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
