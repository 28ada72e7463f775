// Stand-in for FlycoDialog's BottomBaseDialog: a Dialog at the bottom of the screen, full width,
// showing the view from onCreateView (made at the first show). setUiBeforShow runs before every
// show; the show animation, if set, plays on the content. The dismiss animation and the animated
// background view are accepted and not played.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends Dialog {
    protected Context mContext;
    private View contentView;
    private BaseAnimatorSet showAnim;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        return (T) this;
    }

    @Override
    public void show() {
        if (contentView == null) {
            contentView = onCreateView();
            setContentView(contentView);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setUiBeforShow();
        super.show();
        if (showAnim != null) {
            showAnim.playOn(contentView);
        }
    }
}
