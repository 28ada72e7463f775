/*
 * Runs the runnable through the view's message queue by posting it, not by waiting for the next
 * animation frame.
 */
package com.dorbeno.stjia.widget.customview.bigimage;

import android.view.View;

public class SDK16 {
    public static void postOnAnimation(View view,Runnable runnable) {
        view.post(runnable);
    }
}
