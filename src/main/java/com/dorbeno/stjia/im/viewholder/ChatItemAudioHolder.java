/*
 * Audio bubble. It adds a label into the frame's content area. On tap it switches to the playing
 * label, plays the message's audio through AudioHelper, and restores the idle label from the
 * completion callback.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.controller.AudioHelper;

/**
 * Chat bubble for a voice message: a tap plays it (the local file when there is one, otherwise
 * the file URL).
 */
public class ChatItemAudioHolder extends ChatItemHolder {
    /**
     * Assigned in initView, which runs inside the super constructor. A field initializer here
     * would run afterwards and wipe that assignment.
     */
    protected TextView contentView;

    public ChatItemAudioHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.chat_item_audio_layout, null));
        contentView = (TextView) itemView.findViewById(R.id.chat_item_audio_view);
        contentView.setBackgroundResource(isLeft ? R.drawable.chat_left_qp : R.drawable.chat_right_qp);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the message bound most recently, so a reused holder plays its
                // current message. The cast requires that only audio messages are bound to this
                // holder.
                AVIMAudioMessage audio = (AVIMAudioMessage) message;
                contentView.setText(R.string.im_voice_playing);
                AudioHelper.getInstance().playAudio(TextUtils.isEmpty(audio.getLocalFilePath()) ? audio.getFileUrl() : audio.getLocalFilePath(),
                        new Runnable() {
                            @Override
                            public void run() {
                                contentView.setText(R.string.im_voice);
                            }
                        });
            }
        });
    }
}
