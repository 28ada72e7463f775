/*
 * Shows a system notice in the chat list as plain text: bindData writes the content string of the
 * bound message into the notification TextView.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.dorbeno.stjia.R;

public class NotifyViewHolder extends CommonViewHolder {
    protected AVIMMessage message;
    private TextView tvNotify;

    public NotifyViewHolder(Context context, ViewGroup root,
                            int layoutRes) {
        super(context, root, R.layout.chat_notification_layout);
        initView();
    }

    private void initView() {
        tvNotify = (TextView) itemView.findViewById(R.id.tv_notification);
    }

    @Override
    public void bindData(Object o) {
        // Any object that is not an AVIMMessage throws ClassCastException here.
        message = (AVIMMessage) o;
        tvNotify.setText(message.getContent());
    }
}
