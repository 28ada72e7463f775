package com.dorbeno.stjia.im.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ImApi;
import com.dorbeno.stjia.im.model.ChatStatus;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.im.utils.ImUtils;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.utils.Toaster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 聊天页: opens the single chat with Constants.MEMBER_ID (created or found), or the conversation of
 * Constants.CONVERSATION_ID, fetches the chat status and hands both to ChatFragment.
 */
public class ImChatActivity extends BaseActivity {
  private ChatFragment chatFragment;
  private AVIMConversation conversation;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_im_chat);
    supportActionToolbar(true);
    chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment);
    final String memberId = getIntent().getStringExtra(Constants.MEMBER_ID);
    final String memberName = getIntent().getStringExtra(Constants.MEMBER_NAME);
    final String memberAvatar = getIntent().getStringExtra(Constants.MEMBER_AVATAR);
    setTitle(memberName);
    // Opens the IM client when it is not open yet.
    final String clientId = ChatManager.getInstance().getClientId();
    if (!TextUtils.isEmpty(memberId)) {
      ChatManager.getInstance().createSingleConversation(memberId, new AVIMConversationCreatedCallback() {
        @Override
        public void done(AVIMConversation avimConversation, AVIMException e) {
          if (ImUtils.filterException(e)) {
            openConversation(avimConversation, memberId, memberName, memberAvatar);
          }
        }
      });
    } else {
      ChatManager.getInstance().getConversationQuery()
          .whereEqualTo("objectId", getIntent().getStringExtra(Constants.CONVERSATION_ID))
          .findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations, AVIMException e) {
              if (ImUtils.filterException(e) && !conversations.isEmpty()) {
                // The member is the conversation's other member; name and avatar are not known here.
                for (String member : conversations.get(0).getMembers()) {
                  if (!member.equals(clientId)) {
                    openConversation(conversations.get(0), member, null, null);
                  }
                }
              }
            }
          });
    }
  }

  /**
   * Every message carries these attrs; receiverUserId is the member's numeric fans id.
   */
  private void openConversation(final AVIMConversation avimConversation, String memberId, String memberName, String memberAvatar) {
    final Map<String, Object> attrs = new HashMap<>();
    attrs.put("senderUserId", ChatManager.getInstance().getClientId());
    attrs.put("senderUserName", UserPreference.getNickname(this));
    attrs.put("senderAvatarUrl", UserPreference.getAvatar(this));
    attrs.put("receiverUserId", memberId);
    attrs.put("receiverUserName", memberName);
    attrs.put("receiverAvatarUrl", memberAvatar);
    RetrofitWapper.getInstance().getNetService(ImApi.class)
        .getChatStatus(Integer.parseInt(memberId))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Result<ChatStatus>>() {
          @Override
          public void call(Result<ChatStatus> result) {
            conversation = avimConversation;
            chatFragment.setFriendInfo(attrs, result.data);
            chatFragment.setConversation(avimConversation);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Toaster.showShort(ImChatActivity.this, R.string.net_error);
          }
        });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Leaving the chat reads it.
    if (conversation != null) {
      ChatManager.getInstance().getRoomsTable().clearUnread(conversation.getConversationId());
    }
  }
}
