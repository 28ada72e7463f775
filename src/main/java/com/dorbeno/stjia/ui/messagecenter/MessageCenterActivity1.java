/*
 * Builds one message list from two independent sources: system notifications paged through the
 * presenter, and chat rooms loaded from the conversation manager. Each source clears its own done
 * flag before its request and sets it in its callback. updateNotificationAndConversation merges
 * the two only once both flags are set. It then asks for the last message of each room that has a
 * conversation, counts the answers, sorts every row newest first and replaces the adapter items.
 * onResume reloads both sources; pull-to-refresh and load-more reload only notifications, and
 * incoming IM events reload only rooms.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.presenter.MessageCenterPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.MessageCenterPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.MessageCenterView;
import com.dorbeno.stjia.im.activity.ImChatActivity;
import com.dorbeno.stjia.im.controller.ConversationHelper;
import com.dorbeno.stjia.im.emoji.EmojiconTextView;
import com.dorbeno.stjia.im.event.ImTypeMessageEvent;
import com.dorbeno.stjia.im.model.ConversationType;
import com.dorbeno.stjia.im.model.Room;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.im.utils.ConversationManager;
import com.dorbeno.stjia.im.utils.ImUtils;
import com.dorbeno.stjia.im.utils.Utils;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity1 extends BaseActivity implements MessageCenterView,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Created in onCreate after ButterKnife.bind, because it is handed rootRefresh, which is null
     * before binding.
     */
    MessageCenterPresenter mPresenter;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    private QuickRecycleViewAdapter<Room> mAdapter;
    /**
     * Accumulated notification pages: page 1 replaces the list and later pages append to it; it
     * can be null after a failed first page.
     */
    private List<Room> notification;
    /**
     * Rows the adapter shows, rebuilt from scratch on every merge and then sorted in place.
     */
    private List<Room> notificationAndConversation = new ArrayList<>();
    /**
     * page is the notification page to request next and goes back to 1 on resume or refresh; num
     * is the page size passed to the presenter.
     */
    private int page = 1, num = 10;
    /**
     * Last room list accepted from the conversation manager; a failed room query leaves it
     * unchanged, so the next merge reuses the previous rooms.
     */
    private List<Room> conversations;
    private ConversationManager conversationManager;
    /**
     * Each flag is false while its source has a request outstanding; both start true, so a merge
     * can run when a source answers and the other was never requested.
     */
    private boolean notificationDone = true, conversationDone = true;
    /**
     * Counts last-message answers. The list is sorted and shown when this equals
     * conversations.size(). It resets whenever a new round of last-message queries starts.
     */
    private int responseMessageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center1);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so IM events reach onEvent only while
        // this activity exists.
        conversationManager = ConversationManager.getInstance();
        EventBus.getDefault().register(this);
        mPresenter = new MessageCenterPresenterImpl(this, rootRefresh, true, true);
        initView();
        // Runs last, so the list screen is fully set up before a pending chat request opens the
        // chat screen above it.
        checkJump();
    }

    private void checkJump() {
        // A pending chat request held on BaseApp: if it has a member id, the chat opens by member
        // id, name and avatar; otherwise it opens by conversation id alone. It is cleared after
        // the jump so it is handled once.
        if (BaseApp.chatIntent != null) {
            Bundle bundle = new Bundle();
            if (BaseApp.chatIntent.hasExtra(Constants.MEMBER_ID)) {
                bundle.putString(Constants.MEMBER_ID, BaseApp.chatIntent.getStringExtra(Constants.MEMBER_ID));
                bundle.putString(Constants.MEMBER_NAME, BaseApp.chatIntent.getStringExtra(Constants.MEMBER_NAME));
                bundle.putString(Constants.MEMBER_AVATAR, BaseApp.chatIntent.getStringExtra(Constants.MEMBER_AVATAR));
            } else {
                bundle.putString(Constants.CONVERSATION_ID, BaseApp.chatIntent.getStringExtra(Constants.CONVERSATION_ID));
            }
            jumpTo(ImChatActivity.class, bundle);
            BaseApp.chatIntent = null;
        }
    }

    //接收发送过来的消息
    public void onEvent(ImTypeMessageEvent event) {
        // Any typed IM message refetches the room list, so unread counts and order follow new
        // messages; notifications are not reloaded.
        updateConversationList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        T.i("==============》onResume方法调用");
        // Going back to page 1 makes the next notification answer replace the stored list instead
        // of appending to it.
        page = 1;
        getData();
        updateConversationList();
    }

    private void updateConversationList() {
        try {
            // Cleared before the query, so a notification answer that arrives first waits instead
            // of merging with the old room list.
            conversationDone = false;
            conversationManager.findAndCacheRooms(new Room.MultiRoomsCallback<Room>() {

                @Override
                public void done(List<Room> roomList, AVException e) {
                    T.i("==============》请求到会话数据列表");
                    // Only a result accepted by ImUtils.filterException replaces the rooms. On
                    // rejection the old list stays, but the done flag is still set so the merge is
                    // not blocked.
                    if (ImUtils.filterException(e)) {
                        responseMessageCount = 0;
                        conversations = roomList;
                    }
                    conversationDone = true;
                    updateNotificationAndConversation();
                }
            });
        } catch (Exception e) {
            // If starting the room query throws, the screen closes instead of showing a
            // half-loaded list.
            goBack();
        }
    }

    /**
     * 向服务器请求每个会话的最后一条消息内容
     *
     * @param conversations
     */
    private void updateLastMessage(List<Room> conversations) {
        responseMessageCount = 0;
        for (final Room room : conversations) {
            final AVIMConversation conversation = room.getConversation();
            // Rows without a conversation send no query and so never add to the answer count.
            if (conversation != null) {
                conversation.getLastMessage(new AVIMSingleMessageQueryCallback() {

                    @Override
                    public void done(AVIMMessage avimMessage, AVIMException e) {
                        // A failed or empty answer leaves the row's message and time as they were
                        // but still counts, so one bad room does not hold back the sort.
                        if (e == null && avimMessage != null) {
                            room.setLastMessage(avimMessage);
                            // The row's sort key becomes the message timestamp, which sortRooms
                            // orders by.
                            room.ctime = avimMessage.getTimestamp();
                        }
                        responseMessageCount++;
                        if (responseMessageCount == MessageCenterActivity1.this.conversations.size()) {
                            T.i("==============》所有会话最后一条记录都获取到，进行排序");
                            sortMessageByTime();
                        }


                    }
                });
            }
        }
    }

    private void initView() {
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A row is a notification when type is above 0 and a conversation otherwise; onBindData
        // fills the same item layout differently for each.
        mAdapter = new QuickRecycleViewAdapter<Room>(R.layout.item_message_center, new ArrayList<Room>()) {
            @Override
            protected void onBindData(Context context, int position, final Room item, int itemLayoutId, ViewHelper viewHelper) {
                //通知类条目
                if (item.type > 0) {
                    ImageLoader.loadAvatar(MessageCenterActivity1.this, item.logo, (ImageView) viewHelper.getView(R.id.riv_avatar));
                    if (item.num > 0) {
                        viewHelper.setVisibility(R.id.fl_num, true);
                        viewHelper.setText(R.id.tv_num, NumberProcess.showLimitPlus(item.num));
                    } else {
                        viewHelper.setVisibility(R.id.fl_num, false);
                    }
                    viewHelper.setText(R.id.tv_title, item.name);
                    viewHelper.setText(R.id.tv_content, item.content);
                    viewHelper.setText(R.id.tv_time, item.time);
                    viewHelper.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 opens system messages, 2 opens the black-message screen with
                            // member_id, and 3 opens the chat by conversation id; any other
                            // positive type makes the tap do nothing.
                            switch (item.type) {
                                case 1:
                                    jumpTo(SystemMessageActivity.class);
                                    break;
                                case 2:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("blackMsgId", item.member_id);
                                    jumpTo(BlackMessageActivity.class, bundle);
                                    break;
                                case 3:
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString(Constants.CONVERSATION_ID, item.getConversationId());
                                    jumpTo(ImChatActivity.class, bundle1);
                                    break;
                            }
                        }
                    });
                }
                //会话条目
                else {
                    AVIMConversation conversation = item.getConversation();
                    if (conversation != null) {
                        if (ConversationHelper.typeOfConversation(conversation) == ConversationType.Single) {
                        }
                        int num = item.getUnreadCount();
                        viewHelper.setText(R.id.tv_num, NumberProcess.showLimitPlus(num));
                        viewHelper.setVisibility(R.id.fl_num, num > 0 ? View.VISIBLE : View.GONE);
                        // Title, avatar and click are cleared first because rows are recycled.
                        // Without this, a row whose attrs stay null could keep the previous room's
                        // name, picture or chat target.
                        viewHelper.setText(R.id.tv_title, "");
                        ((ImageView) viewHelper.getView(R.id.riv_avatar)).setImageDrawable(null);
                        viewHelper.getRootView().setOnClickListener(null);
                        if (item.getLastMessage() != null) {
                            AVIMTypedMessage lastMessage = (AVIMTypedMessage) item.getLastMessage();
                            // attrs stays null for types other than text, audio and image. Title,
                            // avatar and click then stay cleared for this row.
                            Map<String, Object> attrs = null;
                            if (lastMessage.getMessageType() == AVIMReservedMessageType.TextMessageType.getType()) {
                                attrs = ((AVIMTextMessage) lastMessage).getAttrs();
                            } else if (lastMessage.getMessageType() == AVIMReservedMessageType.AudioMessageType.getType()) {
                                attrs = ((AVIMAudioMessage) lastMessage).getAttrs();
                            } else if (lastMessage.getMessageType() == AVIMReservedMessageType.ImageMessageType.getType()) {
                                attrs = ((AVIMImageMessage) lastMessage).getAttrs();
                            }
                            // Seconds since the row's ctime. For example, a message 45000 ms old
                            // gives 45, which is below 60, so the fixed just-now text replaces the
                            // relative time.
                            long time = (int) ((System.currentTimeMillis() - item.ctime) / 1000); //1000毫秒等于1秒
                            String relativeTime = DateUtils.getRelativeTimeSpanString(lastMessage.getTimestamp()).toString();
                            if (time < 60) {
                                relativeTime = "刚刚";
                            }
                            viewHelper.setText(R.id.tv_time, relativeTime);
                            Utils.setMessageeShorthandText((EmojiconTextView) viewHelper.getView(R.id.tv_content), lastMessage);
                            if (attrs != null) {
                                String friendUserId, friendName, friendAvatarUrl;
                                // The peer is whoever is not the current IM client: if the client
                                // id matches senderUserId the receiver fields are used, otherwise
                                // the sender fields.
                                if (TextUtils.equals(ChatManager.getInstance().getClientId(), (String) attrs.get("senderUserId"))) {
                                    friendUserId = (String) attrs.get("receiverUserId");
                                    friendName = (String) attrs.get("receiverUserName");
                                    friendAvatarUrl = (String) attrs.get("receiverAvatarUrl");
                                } else {
                                    friendUserId = (String) attrs.get("senderUserId");
                                    friendName = (String) attrs.get("senderUserName");
                                    friendAvatarUrl = (String) attrs.get("senderAvatarUrl");
                                }
                                viewHelper.setText(R.id.tv_title, friendName);
                                ImageLoader.loadAvatar(MessageCenterActivity1.this, friendAvatarUrl, (ImageView) viewHelper.getView(R.id.riv_avatar));
                                final Bundle bundle = new Bundle();
                                bundle.putString(Constants.MEMBER_ID, friendUserId);
                                bundle.putString(Constants.MEMBER_NAME, friendName);
                                bundle.putString(Constants.MEMBER_AVATAR, friendAvatarUrl);
                                // The chat opens by the peer's member id, name and avatar taken
                                // from the message attributes.
                                viewHelper.getRootView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jumpTo(ImChatActivity.class, bundle);
                                    }
                                });
                            }
                        } else {
                            // With no last message the row gets ctime -1, which php2JavaTimestamp
                            // leaves unchanged, so the next sort places it after rows with a real
                            // time.
                            item.ctime = -1;
                            viewHelper.setText(R.id.tv_time, "");
                            viewHelper.setText(R.id.tv_content, "");
                        }
                    }
                }
            }
        };
        // Each load-more asks for the next notification page; setListData appends it because page
        // is then above 1.
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_system_message, list, false));
        mAdapter.setEmptyPage(R.layout.empty_page_no_message, true);
        list.setAdapter(mAdapter);
    }

    private void getData() {
        // Cleared so a room answer arriving meanwhile waits for this page before merging.
        notificationDone = false;
        mPresenter.getMessageList(page, num);
    }

    @Override
    public void setMessageList(ArrayList<Room> datas) {
        refresh.setRefreshing(false);
        setListData(datas);
    }

    private void setListData(ArrayList<Room> datas) {
        T.i("==============》获取到系统通知列表");
        // Page 1 replaces the list even with null, which empties the notification part; a null
        // later page is ignored and the earlier pages stay.
        if (page == 1) {
            notification = datas;
        } else if (datas != null) {
            if (notification == null) {
                notification = new ArrayList<>();
            }
            notification.addAll(datas);
        }
        notificationDone = true;
        // Merges only if the room query has also finished; otherwise the room callback does the
        // merge later.
        updateNotificationAndConversation();
    }

    /**
     * 系统通知和会话数据都响应后，更新列表的正确性
     */
    private void updateNotificationAndConversation() {
        if (notificationDone && conversationDone) {
            notificationAndConversation.clear();
            if (notification != null && notification.size() > 0) {
                notificationAndConversation.addAll(notification);
            }
            if (conversations != null && conversations.size() > 0) {
                notificationAndConversation.addAll(conversations);
            }
            T.i("==============》将两个列表融合后，请求会话最后一条消息");
            // With no rooms there are no last messages to wait for, so the list is sorted and
            // shown at once.
            if (conversations != null && conversations.size() > 0) {
                updateLastMessage(notificationAndConversation);
            }else{
                sortMessageByTime();
            }
        }
    }

    /**
     * 会话列表排序，刷新适配器
     */
    private void sortMessageByTime() {
        T.i("==============》更新适配器");
        List<Room> datas = sortRooms(notificationAndConversation);
        mAdapter.getAdapterManager().replaceAllItems(datas);
    }

    private List<Room> sortRooms(List<Room> conversations) {
        if (conversations != null) {
            // Sorts in place, newest first: rhs is compared against lhs, so larger times come
            // first.
            Collections.sort(conversations, new Comparator<Room>() {
                @Override
                public int compare(Room lhs, Room rhs) {
                    // Both times go through php2JavaTimestamp, so a 10-digit seconds value and a
                    // 13-digit milliseconds value compare on the same scale.
                    Date data1 = new Date(php2JavaTimestamp(lhs.ctime));
                    Date data2 = new Date(php2JavaTimestamp(rhs.ctime));
                    return data2.compareTo(data1);
                }
            });
        }
        return conversations;
    }

    private long java2PhpTimestamp(long timestamp) {
        String originTime = String.valueOf(timestamp);
        if (originTime.length() == 13) {
            String time = String.valueOf(timestamp).substring(0, 10);
            timestamp = Long.parseLong(time);
        }
        return timestamp;
    }

    private long php2JavaTimestamp(long timestamp) {
        String originTime = String.valueOf(timestamp);
        // Only a value with exactly 10 digits is treated as seconds and gets three zeros appended,
        // so 1500000000 becomes 1500000000000; other lengths, including -1, pass through.
        if (originTime.length() == 10) {
            String time = String.valueOf(timestamp + "000");
            timestamp = Long.parseLong(time);
        }
        return timestamp;
    }

    @Override
    public void setError(int errCode, String errInfo, String tag) {
        // Only a failed getMessageList is handled: the spinner stops, and null goes through
        // setListData so notificationDone is set and a waiting merge can still run.
        switch (tag) {
            case "getMessageList":
                refresh.setRefreshing(false);
                setListData(null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads notifications only; the merge reuses the cached rooms and
        // queries their last messages again.
        page = 1;
        getData();
        responseMessageCount = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
