// Stand-in for XhsEmoticonsKeyboard's AutoHeightLayout: a LinearLayout base for input bars that
// watches its window for the soft keyboard (visible frame shorter than the root by more than
// 100dp) and calls OnSoftPop(height) / OnSoftClose() when it opens / closes.
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public abstract class AutoHeightLayout extends LinearLayout {
    protected int mSoftKeyboardHeight;
    private boolean softKeyboardPop;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int height = getRootView().getHeight() - frame.bottom;
                if (height > EmoticonsKeyboardUtils.dip2px(getContext(), 100)) {
                    if (!softKeyboardPop || height != mSoftKeyboardHeight) {
                        softKeyboardPop = true;
                        mSoftKeyboardHeight = height;
                        EmoticonsKeyboardUtils.setDefKeyboardHeight(getContext(), height);
                        OnSoftPop(height);
                    }
                } else if (softKeyboardPop) {
                    softKeyboardPop = false;
                    OnSoftClose();
                }
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return softKeyboardPop;
    }

    public void OnSoftPop(int height) {
    }

    public void OnSoftClose() {
    }
}
