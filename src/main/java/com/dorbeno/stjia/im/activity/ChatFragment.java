/*
 * Chat screen that lists the messages of one IM conversation and sends text, emoji, photos and
 * voice recordings into it, with sending gated by a ChatStatus the app server returns. A host
 * supplies the peer data through setFriendInfo and then the conversation through setConversation,
 * which loads the history. Incoming messages, recorded audio and resend requests arrive as
 * EventBus events, and a flag-message handler triggers a status refresh. Every display path
 * removes the server's hint line from the end of the list, adds the new message, then re-appends
 * the hint, so the hint stays last. Photos are compressed on worker threads and counted down on
 * the main thread before they are sent.
 */
package com.dorbeno.stjia.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ImApi;
import com.dorbeno.stjia.im.adapter.MultipleItemAdapter;
import com.dorbeno.stjia.im.controller.AudioHelper;
import com.dorbeno.stjia.im.emoji.EmojiBean;
import com.dorbeno.stjia.im.emoji.emojiParser;
import com.dorbeno.stjia.im.event.ImTypeMessageEvent;
import com.dorbeno.stjia.im.event.ImTypeMessageResendEvent;
import com.dorbeno.stjia.im.event.InputBottomBarRecordEvent;
import com.dorbeno.stjia.im.keyboard.SimpleCommonUtils;
import com.dorbeno.stjia.im.keyboard.SimpleEmoticonsKeyBoard;
import com.dorbeno.stjia.im.model.AVIMFlagMessage;
import com.dorbeno.stjia.im.model.ChatStatus;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.im.utils.NotificationUtils;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.picture.photopicker.PhotoPicker;
import com.dorbeno.stjia.utils.DeviceUtils;
import com.dorbeno.stjia.utils.FileUtils;
import com.dorbeno.stjia.utils.PhotoUtils;
import com.dorbeno.stjia.utils.Toaster;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Implements the emoticon keyboard's panel listener so the list can scroll when a panel opens. The
 * storage and audio permission methods below are reached only through
 * ChatFragmentPermissionsDispatcher.
 */
@RuntimePermissions
public class ChatFragment extends BaseFragment implements FuncLayout.OnFuncKeyBoardListener {

    protected int status = STATUS_WAIT_CHECK;

    private static final int STATUS_WAIT_CHECK     = 100;
    private static final int STATUS_NORMAL         = 101;
    private static final int STATUS_NO_LIMIT       = 102;
    private static final int STATUS_WAIT_ME_PASS   = 103;
    private static final int STATUS_WAIT_OTHER_PASS= 104;
    private static final int STATUS_PASSED         = 105;

    /**
     * Compared with mChatStatus.is_continue_send; the same value 1 also caps the photo picker to a
     * single photo.
     */
    private static final int SEND_ONE_MESSAGE      = 1;

    // 发信限制
    private static final int IN_REJECT = 1;
    private static final int OUT_REJECT = 2;
    /**
     * A value of is_continue_send that disables the input keyboard after history load and after
     * each status response.
     */
    private static final int CANT_SENT = 2;

    private static final int SEND_NO_LIMIT = 11;

    protected SimpleEmoticonsKeyBoard ekBar;

    /**
     * Taken from the "receiverUserId" attribute and passed to Integer.parseInt for every server
     * call, so it must hold a numeric string.
     */
    protected String         friendId;

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView       recyclerView;

    protected LinearLayoutManager layoutManager;
    protected MultipleItemAdapter itemAdapter;

    protected AVIMConversation imConversation;

    /**
     * Replaced wholesale by each server response; isIntercept and isShown are local flags set on
     * whichever instance is current.
     */
    protected ChatStatus mChatStatus;

    /**
     * True only while the last entry in the adapter's list is the hint text; removeShowMessage
     * removes by last index on this basis.
     */
    private boolean showingMessage;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so the global message manager
     * holds it only while the view exists.
     */
    private AVIMTypedMessageHandler<AVIMFlagMessage> flagMessageHandler;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views and adapter are built before EventBus registration, so the onEvent handlers
        // never see a null itemAdapter or ekBar.
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        initView(view);

        // 注册接收消息的处理器
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Finds the views, attaches a vertical layout manager and an empty adapter, and wires the
     * keyboard bar.
     */
    private void initView(View view) {
        ekBar = (SimpleEmoticonsKeyBoard) view.findViewById(R.id.ek_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_chat_rv_chat);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.fragment_chat_srl_pullrefresh);
        // Pull-to-refresh stays off until setConversation, because onRefresh queries
        // imConversation.
        refreshLayout.setEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        itemAdapter = new MultipleItemAdapter();
        recyclerView.setAdapter(itemAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag on the list collapses the keyboard and any open emoji or voice
                // panel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ekBar.reset();
                }
            }
        });

        initEmoticonsKeyBoardBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解注册接收消息的处理器
        EventBus.getDefault().unregister(this);
        // The null check and reset keep a second onDestroyView from unregistering twice.
        if (flagMessageHandler != null) {
            AVIMMessageManager.unregisterMessageHandler(AVIMFlagMessage.class, flagMessageHandler);
            flagMessageHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result so the dispatcher either runs the pending permission-gated
        // method or calls its denied handler.
        ChatFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 发送消息相关 >>>>
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    private Map<String, Object> userInfoAttr;

    /**
     * Must run before any message is sent: sendMessage dereferences mChatStatus, and attr is
     * attached to every outgoing message as its attributes. "receiverUserId" must map to a String,
     * or the cast throws.
     */
    public void setFriendInfo(Map<String, Object> attr, ChatStatus chatStatus) {
        mChatStatus    = chatStatus;
        this.userInfoAttr = attr;
        this.friendId     = (String) userInfoAttr.get("receiverUserId");
    }

    public void showUserName(boolean isShow){
        this.itemAdapter.showUserName(isShow);
    }

    /**
     * Sets up emoji rendering in the input field, the emoticon grid with emoticonClickListener,
     * the panel listener, and the send, voice and image buttons.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        //事件监听
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(getActivity(), emoticonClickListener));
        //发送动作的事件
        ekBar.addOnFuncKeyBoardListener(this);
        // When the input field grows, for example as a second line wraps, the list scrolls to keep
        // the newest message visible.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text passes through emojiParser.emojiText before sending, and the field is
                // cleared even when OnSendBtnClick drops it because no conversation is set yet.
                OnSendBtnClick(emojiParser.emojiText(ekBar.getEtChat().getText().toString()));

                ekBar.getEtChat().setText("");
            }
        });

        // Voice and image buttons go through permission checks; showRecordView runs only after
        // RECORD_AUDIO is granted, and openPhotoPicker only after READ_EXTERNAL_STORAGE.
        ekBar.setVoiceClickIntercept(new SimpleEmoticonsKeyBoard.VoiceClickIntercept() {
            @Override
            public void showVoiceClick() {
                ChatFragmentPermissionsDispatcher.showRecordViewWithCheck(ChatFragment.this);
            }

            @Override
            public void showChooseImageClick() {
                ChatFragmentPermissionsDispatcher.openPhotoPickerWithCheck(ChatFragment.this);
            }
        });
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void openPhotoPicker() {
        // Up to 6 photos normally. With a status that is limited (im_status below 3) and
        // is_continue_send equal to 1, the limit drops to 1.
        int totalcount = 6;
        if(mChatStatus != null && !isSendMessageNoLimit() && mChatStatus.is_continue_send == 1) {
            totalcount = SEND_ONE_MESSAGE;
        }

        // Started with this fragment, so the selection comes back through onActivityResult.
        PhotoPicker.builder()
                .setPhotoCount(totalcount)
                .setGridColumnCount(3)
                .start(getActivity(), this);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void openPhotoPickerDenied() {
        Toaster.showShort(getActivity(), getString(R.string.please_open_write_sdcard_permission));
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void  showRecordView() {
        ekBar.showVoice();
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void showDeniedForCamera() {
        Toaster.showShort(getActivity(),"没有权限，无法录音");
    }

    /**
     * Ignores the text when no conversation is set or the text is empty.
     */
    private void OnSendBtnClick(String msg) {
        if (imConversation == null)
            return;

        if (!TextUtils.isEmpty(msg))
            sendText(msg);
    }

    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {
    }

    /**
     * emoji
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The delete key removes the character before the cursor through delClick. Otherwise
            // the text is taken from an EmojiBean or an EmoticonEntity; any other object, or empty
            // content, is ignored.
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start, so the emoji goes where the cursor is and not
                // always at the end.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The oldest message currently shown anchors the history query; with an empty list
                // the spinner simply stops.
                AVIMMessage message = itemAdapter.getFirstMessage();
                if (null == message) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Asks for up to 20 messages older than the anchor, identified by its id and
                    // timestamp.
                    imConversation.queryMessages(message.getMessageId(), message.getTimestamp(), 20,
                            new AVIMMessagesQueryCallback() {
                                @Override
                                public void done(List<AVIMMessage> msgList, AVIMException e) {
                                    refreshLayout.setRefreshing(false);
                                    if (filterException(e)) {
                                        if (msgList != null && msgList.size() > 0) {
                                            itemAdapter.addMessageList(msgList);
                                            itemAdapter.notifyDataSetChanged();
                                            // After the older batch is prepended, scrolls to its
                                            // last item so the view stays where the user was; with
                                            // 20 loaded that is position 19.
                                            layoutManager.scrollToPositionWithOffset(msgList.size() - 1, 0);
                                        }
                                    }
                                }
                            });
                }
            }
        });

        // Any incoming flag message, without a conversation check, refreshes the chat status;
        // getChatStatus(null) then redraws only the hint and the keyboard state.
        flagMessageHandler = new AVIMTypedMessageHandler<AVIMFlagMessage>() {
                    @Override
                    public void onMessage(AVIMFlagMessage message, AVIMConversation conversation, AVIMClient imClient) {
                        getChatStatus(null);
                    }
                };
        AVIMMessageManager.registerMessageHandler(AVIMFlagMessage.class, flagMessageHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While visible, clears this conversation's notification and adds its id as a tag in
        // NotificationUtils; onPause removes the tag.
        if (imConversation != null) {
            NotificationUtils.removeNotificationById(getContext(), imConversation.getConversationId());
            NotificationUtils.addTag(imConversation.getConversationId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imConversation != null) {
            NotificationUtils.removeTag(imConversation.getConversationId());
        }
        // Closes open panels and pauses voice playback when the screen leaves the foreground.
        ekBar.reset();
        pauseAudioPlayer();
    }

    private void pauseAudioPlayer() {
        // Pauses the shared player, then runs its pending finish callback.
        AudioHelper.getInstance().pausePlayer();
        AudioHelper.getInstance().tryRunFinishCallback();
    }

    /**
     * Must run after onCreateView, since it touches refreshLayout and ekBar. The ekBar tag is the
     * conversation id, which onEvent matches against the tag of each recording event.
     */
    public void setConversation(AVIMConversation conversation) {
        this.imConversation = conversation;
        // 设置下拉刷新可用
        refreshLayout.setEnabled(true);
        ekBar.setTag(imConversation.getConversationId());

        fetchMessages();
        NotificationUtils.addTag(conversation.getConversationId());
    }

    /*****************************************************************************************************
     *********************************** 重之前处理信息 ，初始化聊天页面 ****************************************
     ******************************************************************************************************
     */
    private void fetchMessages() {
        // The query without arguments loads the latest page of history, which replaces the
        // adapter's list entirely.
        imConversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> avimMessages, AVIMException e) {
                if (filterException(e)) {                           // 检查实时聊天连接
                    itemAdapter.setMessageList(avimMessages);

                    // The hint and the keyboard lock are applied only when setFriendInfo has
                    // already supplied a status.
                    if (mChatStatus != null) {
                        addShowMessage();
                        if(mChatStatus.is_continue_send == CANT_SENT)
                            ekBar.keyboardNotEnable();
                    }
                    // Resetting the adapter makes the RecyclerView rebind from scratch with the
                    // freshly set list.
                    recyclerView.setAdapter(itemAdapter);           // 设置适配器
                    itemAdapter.notifyDataSetChanged();             // 数据加载完成，Activity 通知 Adapter 更新视图
                    scrollToBottom();
                }
            }
        });
    }

    /**
     * Sends a recording only when it came from this conversation's input bar (its tag equals the
     * conversation id) and has a non-empty file path.
     */
    public void onEvent(InputBottomBarRecordEvent recordEvent) {

        if (imConversation == null || recordEvent == null || TextUtils.isEmpty(recordEvent.audioPath) || !imConversation.getConversationId().equals(recordEvent.tag))
            return;
        sendAudio(recordEvent.audioPath);
    }

    /**
     * Handles a message received in this conversation; event.conversation must not be null, since
     * its id is read.
     */
    public void onEvent(ImTypeMessageEvent event) {
        // 检查实时聊天连接
        if (imConversation == null || event == null || !imConversation.getConversationId().equals(event.conversation.getConversationId()))
            return;

        // Only message types below 100 are displayed; other types are dropped here.
        if (event.message.getMessageType() < 100)
            handleMessage(event.message);
    }

    /**
     * Resends a message of this conversation only when its status is failed. The list is refreshed
     * at once so the cell shows its new status, and again when the send completes.
     */
    public void onEvent(ImTypeMessageResendEvent event) {
        if (imConversation == null || event == null || event.message == null || !imConversation.getConversationId().equals(event.message.getConversationId()))
            return;
        if (AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == event.message.getMessageStatus() && imConversation.getConversationId().equals(event.message.getConversationId())) {
            imConversation.sendMessage(event.message, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    itemAdapter.notifyDataSetChanged();
                }
            });

            itemAdapter.notifyDataSetChanged();
        }
    }

    private void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(itemAdapter.getItemCount() - 1, 0);
    }

    /**
     * Returns true on success. On error it logs, shows the message as a toast, and returns false
     * so the caller skips its update.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            toast(e.getMessage());
            return false;
        } else {
            return true;
        }
    }

    protected void toast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }
    /**************** 发送图片 *****************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK for either of the two picker request codes; missing data yields
        // an empty list, which sends nothing.
        if (resultCode == Activity.RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> photos = new ArrayList<>();
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            compressImageList(photos);          // 压缩图片
        }
    }

    /**
     * Filled by compression threads under its own lock, and read on the main thread once every
     * thread has reported.
     */
    private ArrayList<String> selectImagePaths = new ArrayList<>();

    /**
     * Countdown of compressions still pending; it is set in compressImageList and decremented only
     * in MyHandler, both on the main thread.
     */
    private int totalImage;

    /**
     * Holds the fragment weakly, so queued messages do not keep a destroyed fragment reachable,
     * and skips the work if it is already gone.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChatFragment> mFragemnt;

        public MyHandler(ChatFragment fragment){
            mFragemnt = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatFragment fragment = mFragemnt.get();
            if(fragment != null) {
                // Each what == 1 marks one finished compression. With 3 photos the count goes 3,
                // 2, 1, 0, and the paths are sent at 0.
                if(msg.what == 1) {
                    fragment.totalImage--;
                    if (fragment.totalImage == 0) {
                        fragment.showResult(fragment.selectImagePaths);
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor during construction, so it uses that
     * thread's Looper, and handleMessage runs on it.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Paths arrive in the order the threads finished, not the order of selection, so images may be
     * sent in a different order.
     */
    private void showResult(ArrayList<String> photos) {
        for (String path : photos) {
            sendImage(path);            // 发送图片
        }
    }

    /**
     * Clears results from the last batch and sets the counter before any thread starts, so no
     * finish signal can arrive before the count is known.
     */
    private void compressImageList(final ArrayList<String> photos) {
        selectImagePaths.clear();

        totalImage = photos.size();

        for (String path : photos) {
            new CompressThread(path).start();
        }
    }

    /**
     * Compresses one photo into a new file from FileUtils.createFile; that file is created on the
     * calling thread in the constructor.
     */
    class CompressThread extends Thread{
        private String path;
        private File tempFile;

        public CompressThread(String path) {
            this.path = path;
            tempFile = FileUtils.createFile(getContext());
        }

        @Override
        public void run() {
            // Decodes a reduced bitmap, then writes it as a JPEG at quality 75 into tempFile.
            Bitmap tempBitmap = PhotoUtils.getCompressImage(path);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(tempFile);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                tempBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);

                // several compress threads add to the same list
                synchronized (selectImagePaths) {
                    selectImagePaths.add(tempFile.getAbsolutePath());
                }

                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Signals outside the try, so a photo that fails to compress still counts down, and
            // the batch finishes without that photo.
            mHandler.sendEmptyMessage(1);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    //<<<< 消息发送相关
    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void sendText(String content) {
        // Each builder attaches userInfoAttr, so the receiver gets the sender's attributes with
        // every text, image or audio message.
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(content);
        message.setAttrs(userInfoAttr);
        sendMessage(message);
    }

    private void sendImage(String imagePath) {
        try {
            // The image and audio constructors throw IOException when the file cannot be read; the
            // message is then logged and dropped.
            AVIMImageMessage imageMsg = new AVIMImageMessage(imagePath);
            imageMsg.setAttrs(userInfoAttr);
            sendMessage(imageMsg);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendAudio(String audioPath) {
        try {
            AVIMAudioMessage audioMessage = new AVIMAudioMessage(audioPath);
            audioMessage.setAttrs(userInfoAttr);
            sendMessage(audioMessage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null mChatStatus. A blocked sender gets a toast; with im_status of 3 or more
     * the message goes out at once. Otherwise the status is posted first: with is_continue_send
     * other than 1, every message goes through that update; with 1, only the first passes, and
     * later ones are ignored until a response replaces mChatStatus with one whose isIntercept is
     * false.
     */
    public void sendMessage(final AVIMTypedMessage message) {
        if(mChatStatus.other_reject == IN_REJECT) {
            Toaster.showShort(getContext(), getString(R.string.in_blacklist_cant_send_msg));
        } else {
            if(isSendMessageNoLimit()) {
                realSendMessage(message);
            } else {
                if(mChatStatus.is_continue_send != SEND_ONE_MESSAGE) {
                    mChatStatus.isIntercept = true;
                    updateChatStatus(message);
                } else {
                    if(!mChatStatus.isIntercept) {
                        mChatStatus.isIntercept = true;
                        updateChatStatus(message);
                    }
                }
            }
        }
    }

    public void realSendMessage(final AVIMTypedMessage message) {
        // The hint is taken off the end, the message appended, and the hint re-added, so the hint
        // stays the last row.
        removeShowMessage();
        itemAdapter.addMessage(message);
        addShowMessage();
        itemAdapter.notifyDataSetChanged();
        scrollToBottom();

        // The message is shown before the network send; the callback records the conversation id
        // in the rooms table and refreshes the cell whether or not e is null.
        imConversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                ChatManager.getInstance().getRoomsTable().insertRoom(message.getConversationId());
                itemAdapter.notifyDataSetChanged();
            }
        });
    }

    // 不限制发送
    private boolean isSendMessageNoLimit() {
        if(mChatStatus != null && mChatStatus.im_status >= 3)
            return  true;
        return false;
    }

    /**
     * Unlimited chats show the incoming message at once; others fetch the current status first,
     * which may change the hint and keyboard state.
     */
    private void handleMessage(AVIMTypedMessage message) {
        if(isSendMessageNoLimit()) {
            realHandleMessage(message);
        } else {
            getChatStatus(message);
        }
    }

    /**
     * Passing null only refreshes the hint, as getChatStatus(null) does from the flag handler.
     */
    private void realHandleMessage(final AVIMTypedMessage message) {
        removeShowMessage();
        if(message != null)     // null when only the chat status was refreshed
            itemAdapter.addMessage(message);
        addShowMessage();
        itemAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Posts the current im_status for friendId. The response replaces mChatStatus and toggles the
     * keyboard; the message is then sent on both success and error. With no network or an empty
     * friendId, no request is made and the message is not sent.
     */
    private void updateChatStatus(final AVIMTypedMessage message) {
        if(DeviceUtils.isNetworkAvailable(BaseApp.getInstance().getApplicationContext())
                && !TextUtils.isEmpty(friendId)) {
            RetrofitWapper.getInstance().getNetService(ImApi.class)
                    .updateChatStatus(Integer.parseInt(friendId), mChatStatus.im_status)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<ChatStatus>>() {
                        @Override
                        public void call(Result<ChatStatus> result) {
                            mChatStatus = result.data;

                            if (mChatStatus.is_continue_send == CANT_SENT) {
                                ekBar.keyboardNotEnable();
                            } else {
                                ekBar.keyboardEnable();
                            }

                            realSendMessage(message);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            realSendMessage(message);
                        }
                    });
        }
    }

    /**
     * Fetches the status for friendId, applies the keyboard state, then displays the message; a
     * failed request still displays it. With no network or an empty friendId, nothing is requested
     * or shown.
     */
    private void getChatStatus(final AVIMTypedMessage message) {
        if(DeviceUtils.isNetworkAvailable(BaseApp.getInstance().getApplicationContext())
                && !TextUtils.isEmpty(friendId)) {
            RetrofitWapper.getInstance().getNetService(ImApi.class)
                    .getChatStatus(Integer.parseInt(friendId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<ChatStatus>>() {
                        @Override
                        public void call(Result<ChatStatus> result) {
                            mChatStatus = result.data;

                            if (mChatStatus.is_continue_send == CANT_SENT) {
                                ekBar.keyboardNotEnable();
                            } else {
                                ekBar.keyboardEnable();
                            }
                            realHandleMessage(message);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            realHandleMessage(message);
                        }
                    });
        }
    }

    // 当有消息显示的时候，从消息列表中移除
    private void removeShowMessage() {
        // Removes the last entry, which holds the hint while showingMessage is set, and clears
        // isShown so addShowMessage can append it again.
        if(showingMessage) {
            itemAdapter.getMessageList().remove(itemAdapter.getItemCount() - 1);
            showingMessage = false;
            if (mChatStatus != null)
                mChatStatus.isShown = false;
        }
    }

    /**
     * The hint text is added only while it is not already in the list (isShown). showingMessage marks
     * that the last list entry is that hint.
     */
    private void addShowMessage() {
        if(mChatStatus != null) {
            if(!mChatStatus.isShown && !TextUtils.isEmpty(mChatStatus.show_msg)) {
                // The hint is a bare AVIMMessage carrying only show_msg as its content, with no id
                // or conversation.
                AVIMMessage message = new AVIMMessage();
                message.setContent(mChatStatus.show_msg);
                itemAdapter.addMessage(message);
                mChatStatus.isShown = true;
                showingMessage = true;
            }
        }
    }

}
