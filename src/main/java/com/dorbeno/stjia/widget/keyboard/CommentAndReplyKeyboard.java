/*
 * Comment input bar built on CommonKeyboard, with a length-capped edit field, a character counter
 * and a publish button. The counter reads "typed/max" after every edit. It is shown only while the
 * soft keyboard is up, through the OnSoftPop and OnSoftClose hooks. initView must run before
 * setMaxLength and the getters, since it finds the views they use.
 */
package com.dorbeno.stjia.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.UiUtils;

public class CommentAndReplyKeyboard extends CommonKeyboard implements View.OnClickListener {

    protected EditText etInput;
    protected ImageView ivPublish;
    protected LinearLayout keyboardRoot;
    protected TextView tvLimit;
    //编辑的最大长度
    private static int MAX_LENGTH = 120;
    /**
     * Cap shown in the counter; setMaxLength changes it together with the input filter.
     */
    private int maxLength = MAX_LENGTH;

    private View.OnClickListener publishClickListener;

    public CommentAndReplyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        etInput = (EditText) UiUtils.find(this, R.id.et_input);
        ivPublish = (ImageView) UiUtils.find(this, R.id.iv_publish);
        tvLimit = (TextView) UiUtils.find(this, R.id.tv_limit);
        keyboardRoot = (LinearLayout) UiUtils.find(this, R.id.keyboard_root);

        ivPublish.setOnClickListener(this);
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // For example, 37 characters under the default cap shows "37/120".
                tvLimit.setText(s.length()+"/"+maxLength);
            }
        });

        // 触摸输入框时让其重新可获取焦点
        etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is only switched back on when the field lacks it. Returning false lets the
                // EditText still handle the touch itself.
                if(!etInput.isFocused()){
                    etInput.setFocusable(true);
                    etInput.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // The counter appears only while the soft keyboard is open and is hidden again in
        // OnSoftClose.
        tvLimit.setVisibility(VISIBLE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        tvLimit.setVisibility(GONE);
    }

    @Override
    public int getKeyboardLayoutId() {
        return R.layout.__keyborad_comment_and_reply;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_publish:
                // reset() runs before the caller's listener, so the listener sees the keyboard
                // after the reset.
                reset();
                if (publishClickListener != null) {
                    publishClickListener.onClick(v);
                }
                break;

        }
    }

    public LinearLayout getKeyboardRoot() {
        return keyboardRoot;
    }

    public EditText getInput() {
        return etInput;
    }

    public ImageView getPublish() {
        return ivPublish;
    }

    public void setPublishClickListener(OnClickListener publishClickListener) {
        this.publishClickListener = publishClickListener;
    }

    /**
     * Replaces every input filter with a new length filter and refreshes the counter at once; for
     * example, with 37 characters typed, setMaxLength(200) shows "37/200". Text already in the
     * field is not cut by the new filter, because filters apply only to new input.
     */
    public void setMaxLength(int length) {
        maxLength = length;
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvLimit.setText(etInput.getText().length()+"/"+maxLength);
    }
}
