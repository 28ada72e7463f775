package com.dorbeno.stjia.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.FuncLayout;

/**
 * Base of the input bars: inflates getKeyboardLayoutId() into itself and calls initView(). When
 * the soft keyboard opens or closes, the OnFuncKeyBoardListeners hear OnFuncPop(height) or
 * OnFuncClose(). reset() closes the soft keyboard and takes the focus from the input, which stays
 * unfocusable until touched or KeyboardUtils.openSoftKeyboard.
 */
public abstract class CommonKeyboard extends AutoHeightLayout {

    private final List<FuncLayout.OnFuncKeyBoardListener> mFuncKeyBoardListeners = new ArrayList<>();

    public CommonKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getKeyboardLayoutId(), this);
        initView();
    }

    public abstract int getKeyboardLayoutId();

    public abstract void initView();

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mFuncKeyBoardListeners.add(listener);
    }

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        View focused = findFocus();
        if (focused != null) {
            focused.setFocusable(false);
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        for (FuncLayout.OnFuncKeyBoardListener listener : mFuncKeyBoardListeners) {
            listener.OnFuncPop(height);
        }
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        for (FuncLayout.OnFuncKeyBoardListener listener : mFuncKeyBoardListeners) {
            listener.OnFuncClose();
        }
    }
}
