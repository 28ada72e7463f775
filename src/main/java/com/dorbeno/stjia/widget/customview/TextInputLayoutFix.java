package com.dorbeno.stjia.widget.customview;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * TextInputLayout of the login and account forms. The screens switch its error line on and off
 * with setErrorEnabled around setError.
 */
public class TextInputLayoutFix extends TextInputLayout {

    public TextInputLayoutFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
