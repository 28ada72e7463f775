// Stand-in for FlycoDialog's BasePopup: a PopupWindow showing the view from onCreatePopupView (made
// at the first show) next to the anchor view: below it (gravity BOTTOM, the default) or above it
// (gravity TOP), moved by the offset (dp). setUiBeforShow runs before every show; a touch outside
// closes it. dimEnabled and the animations are accepted and not played.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BasePopup<T extends BasePopup<T>> {
    protected Context mContext;
    private PopupWindow window;
    private View anchorView;
    private float offsetX;
    private float offsetY;
    private int gravity = Gravity.BOTTOM;

    public BasePopup(Context context) {
        mContext = context;
    }

    public abstract View onCreatePopupView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T offset(float x, float y) {
        offsetX = x;
        offsetY = y;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        return (T) this;
    }

    public void show() {
        if (window == null) {
            window = new PopupWindow(onCreatePopupView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
        }
        setUiBeforShow();
        float density = mContext.getResources().getDisplayMetrics().density;
        int x = (int) (offsetX * density);
        int y = (int) (offsetY * density);
        if (gravity == Gravity.TOP) {
            View content = window.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            y -= anchorView.getHeight() + content.getMeasuredHeight();
        }
        window.showAsDropDown(anchorView, x, y);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
