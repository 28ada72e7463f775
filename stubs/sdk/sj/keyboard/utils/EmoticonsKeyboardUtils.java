// Stand-in for XhsEmoticonsKeyboard's EmoticonsKeyboardUtils: soft keyboard open/close, dp to px,
// and the height for function panels (the last soft keyboard height seen, else 250dp).
package sj.keyboard.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EmoticonsKeyboardUtils {
    private static int defKeyboardHeight;

    public static void openSoftKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager(editText).showSoftInput(editText, 0);
    }

    public static void closeSoftKeyboard(View view) {
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDefKeyboardHeight(Context context) {
        return defKeyboardHeight > 0 ? defKeyboardHeight : dip2px(context, 250);
    }

    /**
     * Context is ignored: the height stays in a static field only, whereas the library also saves
     * it in default shared preferences.
     */
    public static void setDefKeyboardHeight(Context context, int height) {
        defKeyboardHeight = height;
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
