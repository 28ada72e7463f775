/*
 * Inflates a comment input row into this layout, keeps references to its input field, publish
 * button frame and counter text, and keeps the counter showing the typed length against 120. A
 * click listener passed to setPublishListener is stored and attached to the publish frame. Every
 * constructor runs init first, so the child views exist before any listener is set.
 */
package com.dorbeno.stjia.widget.packagedWeidget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.UiUtils;

/**
 * 发布评论
 */
public class PublishInputLayout extends RelativeLayout {
    private View.OnClickListener mListener;
    public PublishInputLayout(Context context) {
        super(context);
        init(context);
    }

    public PublishInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublishInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Stores the listener and attaches it to the publish frame right away. The frame already
     * exists because every constructor has run init.
     */
    public void setPublishListener(OnClickListener mListener) {
        this.mListener = mListener;
        flPublish.setOnClickListener(mListener);
    }

    EditText etInput;
    FrameLayout flPublish;
    TextView tvLimit;
    RelativeLayout rlComment;
    private void init(Context cxt) {
        // Inflating with this view as the root adds the layout's children here, so the lookups
        // below can find them inside this view.
        LayoutInflater.from(cxt).inflate(R.layout.common_publish_input_layout,this);
        etInput = (EditText) UiUtils.find(this,R.id.et_input);
        flPublish = (FrameLayout) UiUtils.find(this,R.id.fl_publish);
        tvLimit = (TextView) UiUtils.find(this,R.id.tv_limit);
        rlComment = (RelativeLayout) UiUtils.find(this,R.id.rl_comment);
        //设置监听
        if (mListener != null){
            flPublish.setOnClickListener(mListener);
        }
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over a fixed 120. For example, 35 characters shows
                // "35/120". It updates only after each edit.
                tvLimit.setText(s.length()+"/"+ 120);
            }
        });
    }

}
