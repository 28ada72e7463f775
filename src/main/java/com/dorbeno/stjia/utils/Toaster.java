/*
 * Shows Android toasts with short or long duration, either from a literal string or from a string
 * resource id resolved through the given context. Each call builds and shows a new Toast.
 */
package com.dorbeno.stjia.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void showShort(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * resourceId must name a string resource, since getString resolves it before the toast is
     * created.
     */
    public static void showShort(Context context, int resourceId) {
        Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int resourceId) {
        Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_LONG).show();
    }


}
