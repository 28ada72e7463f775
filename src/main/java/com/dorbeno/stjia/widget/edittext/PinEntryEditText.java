package com.dorbeno.stjia.widget.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText for a code of android:maxLength characters (4 if not set). The listener hears the code
 * as soon as that many characters are entered.
 */
public class PinEntryEditText extends EditText {
    private static final String XML_NAMESPACE_ANDROID = "http://schemas.android.com/apk/res/android";

    private final int mMaxLength;
    private OnPinEnteredListener mOnPinEnteredListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxLength = attrs.getAttributeIntValue(XML_NAMESPACE_ANDROID, "maxLength", 4);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        mOnPinEnteredListener = onPinEnteredListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // the EditText constructor sets its first text before the listener can exist
        if (mOnPinEnteredListener != null && text.length() == mMaxLength) {
            mOnPinEnteredListener.onPinEntered(text);
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
