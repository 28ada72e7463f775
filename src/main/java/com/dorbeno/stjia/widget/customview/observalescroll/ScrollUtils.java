package com.dorbeno.stjia.widget.customview.observalescroll;

import android.view.View;

import com.dorbeno.stjia.utils.UiUtils;

/**
 * Helpers for screens that follow a Scrollable.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * value limited to minValue..maxValue.
     */
    public static float getFloat(final float value, final float minValue, final float maxValue) {
        return Math.min(maxValue, Math.max(minValue, value));
    }

    /**
     * Runs runnable once, after view's next layout.
     */
    public static void addOnGlobalLayoutListener(final View view, final Runnable runnable) {
        UiUtils.addOnGlobalLayoutListener(view, runnable);
    }
}
