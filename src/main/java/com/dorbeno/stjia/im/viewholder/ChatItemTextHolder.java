/*
 * Text bubble. It adds an emoji-capable text view into the frame's content area with the side's
 * background, and on bind shows the message text after converting it with emojiParser.
 */
package com.dorbeno.stjia.im.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.emoji.EmojiconTextView;
import com.dorbeno.stjia.im.emoji.emojiParser;

/**
 * Chat bubble for a text message; its emoji shortcodes are shown as emoji.
 */
public class ChatItemTextHolder extends ChatItemHolder {
    protected EmojiconTextView contentView;

    public ChatItemTextHolder(Context context, ViewGroup root, boolean isLeft) {
        super(context, root, isLeft);
    }

    @Override
    public void initView() {
        super.initView();
        conventLayout.addView(View.inflate(getContext(), R.layout.chat_item_text_layout, null));
        contentView = (EmojiconTextView) itemView.findViewById(R.id.chat_item_text_content);
        contentView.setBackgroundResource(isLeft ? R.drawable.chat_left_qp : R.drawable.chat_right_qp);
    }

    @Override
    public void bindData(Object o) {
        super.bindData(o);
        // A message that is not text leaves the view showing whatever text it had before, since
        // nothing clears it.
        if (o instanceof AVIMTextMessage) {
            contentView.setText(emojiParser.demojizedText(((AVIMTextMessage) o).getText()));
        }
    }
}
