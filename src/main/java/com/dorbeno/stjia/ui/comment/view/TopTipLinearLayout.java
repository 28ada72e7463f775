/*
 * A LinearLayout subclass whose three constructors each forward to the matching LinearLayout
 * constructor, so it can be created in code or inflated from XML, with or without a default style
 * attribute.
 */
package com.dorbeno.stjia.ui.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TopTipLinearLayout extends LinearLayout{

    private boolean isDismiss;

    public TopTipLinearLayout(Context context) {
        super(context);
    }

    public TopTipLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopTipLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dismissTip() {
        View child = getChildAt(0);

    }
}
