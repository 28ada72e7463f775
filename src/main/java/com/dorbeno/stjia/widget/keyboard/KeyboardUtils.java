package com.dorbeno.stjia.widget.keyboard;

import android.widget.EditText;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * Soft keyboard helpers of the input bars.
 */
public class KeyboardUtils {

    /**
     * Focuses editText (focusable again after CommonKeyboard.reset) and opens the soft keyboard.
     */
    public static void openSoftKeyboard(EditText editText) {
        EmoticonsKeyboardUtils.openSoftKeyboard(editText);
    }
}
