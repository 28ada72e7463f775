package com.dorbeno.stjia.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.viewholder.ChatItemAudioHolder;
import com.dorbeno.stjia.im.viewholder.ChatItemHolder;
import com.dorbeno.stjia.im.viewholder.ChatItemImageHolder;
import com.dorbeno.stjia.im.viewholder.ChatItemTextHolder;
import com.dorbeno.stjia.im.viewholder.CommonViewHolder;
import com.dorbeno.stjia.im.viewholder.NotifyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表, oldest first: typed messages as bubbles (mine on the right), plain messages (the
 * chat status hint) as notices.
 */
public class MultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final int ITEM_TEXT = 0;
  private static final int ITEM_IMAGE = 1;
  private static final int ITEM_AUDIO = 2;
  // Added to the kind for my own messages.
  private static final int ITEM_RIGHT = 3;
  private static final int ITEM_NOTIFY = 6;

  private List<AVIMMessage> messageList = new ArrayList<>();
  private boolean isShowUserName;

  public void setMessageList(List<AVIMMessage> messages) {
    messageList = new ArrayList<>(messages);
  }

  /**
   * Older messages go in front.
   */
  public void addMessageList(List<AVIMMessage> messages) {
    messageList.addAll(0, messages);
  }

  public void addMessage(AVIMMessage message) {
    messageList.add(message);
  }

  public AVIMMessage getFirstMessage() {
    return messageList.isEmpty() ? null : messageList.get(0);
  }

  public List<AVIMMessage> getMessageList() {
    return messageList;
  }

  public void showUserName(boolean isShow) {
    isShowUserName = isShow;
  }

  @Override
  public int getItemViewType(int position) {
    AVIMMessage message = messageList.get(position);
    if (!(message instanceof AVIMTypedMessage)) {
      return ITEM_NOTIFY;
    }
    int type = ((AVIMTypedMessage) message).getMessageType();
    int item = type == AVIMReservedMessageType.ImageMessageType.getType() ? ITEM_IMAGE
        : type == AVIMReservedMessageType.AudioMessageType.getType() ? ITEM_AUDIO : ITEM_TEXT;
    return TextUtils.equals(message.getFrom(), ChatManager.getInstance().getClientId()) ? ITEM_RIGHT + item : item;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ITEM_NOTIFY) {
      return new NotifyViewHolder(parent.getContext(), parent, R.layout.chat_notification_layout);
    }
    boolean isLeft = viewType < ITEM_RIGHT;
    switch (viewType % ITEM_RIGHT) {
      case ITEM_IMAGE:
        return new ChatItemImageHolder(parent.getContext(), parent, isLeft);
      case ITEM_AUDIO:
        return new ChatItemAudioHolder(parent.getContext(), parent, isLeft);
      default:
        return new ChatItemTextHolder(parent.getContext(), parent, isLeft);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ChatItemHolder) {
      ((ChatItemHolder) holder).showUserName(isShowUserName);
    }
    ((CommonViewHolder) holder).bindData(messageList.get(position));
  }

  @Override
  public int getItemCount() {
    return messageList.size();
  }
}
