/*
 * Base chat row. The constructor picks the left or right layout, stores the side, and calls
 * initView. initView finds the shared views and wires the failed-status tap to post a resend event
 * on EventBus. bindData fills avatar, name and time from the message, and shows the progress bar
 * while sending and the status view when failed. Subclasses extend initView to add their content
 * and bindData to fill it.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.event.ImTypeMessageResendEvent;
import com.dorbeno.stjia.im.utils.Utils;
import com.dorbeno.stjia.manager.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * Chat bubble frame: the other side's messages on the left, mine on the right, with avatar, name,
 * time and send state. Subclasses put the content into conventLayout in initView, which runs from
 * this constructor, after isLeft is set.
 */
public class ChatItemHolder extends CommonViewHolder {
    protected boolean isLeft;
    /**
     * Null until the first bindData, then replaced on each bind as the holder is reused.
     */
    protected AVIMMessage message;
    protected ImageView avatarView;
    protected TextView nameView;
    protected TextView timeView;
    protected LinearLayout conventLayout;
    protected ProgressBar progressBar;
    protected TextView statusView;

    public ChatItemHolder(Context context, ViewGroup root, boolean isLeft) {
        // Uses the parameter rather than the field, because the field is still unset during the
        // super call.
        super(context, root, isLeft ? R.layout.chat_item_left_layout : R.layout.chat_item_right_layout);
        this.isLeft = isLeft;
        // initView is overridable and runs before any subclass constructor body or field
        // initializer. A subclass field it sets must therefore have no initializer.
        initView();
    }

    public void initView() {
        avatarView = (ImageView) itemView.findViewById(R.id.chat_item_avatar);
        nameView = (TextView) itemView.findViewById(R.id.chat_item_name);
        timeView = (TextView) itemView.findViewById(R.id.chat_item_time);
        conventLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_content);
        progressBar = (ProgressBar) itemView.findViewById(R.id.chat_item_progressbar);
        statusView = (TextView) itemView.findViewById(R.id.chat_item_status);
        // Shown only for a failed message: a tap sends it again.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImTypeMessageResendEvent event = new ImTypeMessageResendEvent();
                // Reads the field at tap time, so the event carries the message bound now, not the
                // one bound when the listener was set.
                event.message = message;
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void bindData(Object o) {
        message = (AVIMMessage) o;
        // Only text and file messages supply attrs here. For any other type, attrs is null and the
        // name and avatar are blanked.
        Map<String, Object> attrs = message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getAttrs()
                : message instanceof AVIMFileMessage ? ((AVIMFileMessage) message).getAttrs() : null;
        // The sender of a message is always its attrs' sender.
        ImageLoader.loadAvatar(getContext(), null == attrs ? "" : (String) attrs.get("senderAvatarUrl"), avatarView);
        nameView.setText(null == attrs ? "" : (String) attrs.get("senderUserName"));
        timeView.setText(Utils.millisecsToDateString(message.getTimestamp()));
        // Both visibilities are set on every bind, so a reused holder drops the send state of its
        // previous message.
        progressBar.setVisibility(message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending ? View.VISIBLE : View.GONE);
        statusView.setVisibility(message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed ? View.VISIBLE : View.GONE);
    }

    public void showUserName(boolean isShow) {
        nameView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
