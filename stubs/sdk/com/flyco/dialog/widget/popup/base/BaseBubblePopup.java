// Stand-in for FlycoDialog's BaseBubblePopup: a BasePopup shown above its anchor (by default) whose
// content, the view given to the constructor or else the one from onCreateBubbleView, sits in a
// white rounded bubble with a grey border.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseBubblePopup<T extends BaseBubblePopup<T>> extends BasePopup<T> {
    private final View wrappedView;

    public BaseBubblePopup(Context context, View wrappedView) {
        super(context);
        this.wrappedView = wrappedView;
        gravity(Gravity.TOP);
    }

    public abstract View onCreateBubbleView();

    @Override
    public View onCreatePopupView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.WHITE);
        bubble.setStroke((int) density, Color.GRAY);
        bubble.setCornerRadius(6 * density);
        FrameLayout frame = new FrameLayout(mContext);
        frame.setBackground(bubble);
        frame.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        frame.addView(wrappedView != null ? wrappedView : onCreateBubbleView());
        return frame;
    }

    @Override
    public void setUiBeforShow() {
    }
}
