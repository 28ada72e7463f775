/*
 * Screen showing one blackboard's messages as a chat list, with the author's messages on the left
 * and the user's replies on the right. The blackboard id comes from the intent. Loads go through
 * BlackMessagePresenter, and results return via showBlackMessages or setError. Page 1 replaces the
 * list and jumps to the newest message. Each pull-to-refresh fetches the next page and inserts it
 * above the current rows. A reply is allowed only while the server flag allows it, and only to the
 * last message of page 1.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.messagecenter.model.BlackMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.presenter.BlackMessagePresenter;
import com.dorbeno.stjia.ui.messagecenter.presenter.BlackMessagePresenterImpl;
import com.dorbeno.stjia.ui.messagecenter.view.BlackMessageView;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;
import sj.keyboard.widget.FuncLayout;

import java.util.ArrayList;

/**
 * activity选择黑板留言到详情页面
 */
public class BlackMessageActivity extends BaseActivity implements BlackMessageView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FuncLayout.OnFuncKeyBoardListener {
    /**
     * Page size sent with every load request.
     */
    private final int num = 10;
    /**
     * Server flag: 0 means replying is closed and 1 means it is open. After a successful reply it
     * is set back to 0.
     */
    private int isReply;
    private String memberId;
    /**
     * Id that replies target. It is taken from the last message of page 1 and stays 0 until that
     * page has items.
     */
    private int lastReplyId;
    /**
     * 黑板id标示
     */
    public final static String BLACK_MSG_ID = "blackMsgId";

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.keyboard)
    CommentAndReplyKeyboard keyboard;
    QuickRecycleViewAdapter<BlackMessageInfo> mAdapter;

    BlackMessagePresenter mPresenter;

    /**
     * Next page to request. It goes up after each delivered result, so refreshes walk back through
     * older pages.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackboard_info);
        ButterKnife.bind(this);
        memberId = getIntent().getStringExtra(BLACK_MSG_ID);
        // Without an id, no presenter is created and no setup or load happens.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        mPresenter = new BlackMessagePresenterImpl(this, rootRefresh, true, true);
        initView();
        getData();
    }

    private void initView() {
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);

        list.setLayoutManager(new LinearLayoutManager(this));

        // A message with a non-empty reply shows the right-hand bubble, using the current user's
        // avatar from UserPreference. Otherwise that bubble is hidden.
        mAdapter = new QuickRecycleViewAdapter<BlackMessageInfo>(R.layout.item_blackboard_message, new ArrayList<BlackMessageInfo>()) {

            @Override
            protected void onBindData(Context context, int position, BlackMessageInfo item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_time, item.time);
                helper.setText(R.id.tv_content_left, item.content);
                ImageLoader.loadAvatar(BlackMessageActivity.this, item.logo, (ImageView) helper.getView(R.id.riv_avatar_left));
                if (!TextUtils.isEmpty(item.reply)) {
                    helper.setVisibility(R.id.ll_reply, true);
                    helper.setText(R.id.tv_rtime, item.rtime);
                    helper.setText(R.id.tv_content_right, item.reply);
                    ImageLoader.loadAvatar(BlackMessageActivity.this, UserPreference.getAvatar(context), (ImageView) helper.getView(R.id.riv_avatar_right));
                } else {
                    helper.setVisibility(R.id.ll_reply, false);
                }
            }
        };
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.footer_system_message, list, false));
        mAdapter.setEmptyPage(R.layout.empty_page_no_message, true);
        list.setAdapter(mAdapter);
        keyboard.addOnFuncKeyBoardListener(this);
        keyboard.setPublishClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComment();
            }
        });

        // Starting a drag on the list closes the keyboard panel.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboard.reset();
                }
            }
        });
    }

    private void getData() {
        mPresenter.getBlackMessage(memberId, page, num);
    }

    /**
     * 显示黑板留言列表
     *
     * @param datas    留言列表
     * @param isReply  是否可以回复，0关闭，1开启
     */
    @Override
    public void showBlackMessages(ArrayList<BlackMessageInfo> datas, int isReply) {
        this.isReply = isReply;
        setListData(datas);
        // The count advances even for an empty page. For example, after page 1 loads, the next
        // refresh requests page 2.
        page++;
    }

    /**
     * 回复成功
     */
    @Override
    public void onReplySuccess() {
        int size = mAdapter.getAdapterManager().getItemSize();
        // The reply text is read from the input before the input is cleared further down. Clearing
        // it first would store an empty reply.
        mAdapter.getAdapterManager().getItemAt(size-1).reply = keyboard.getInput().getText().toString();
        mAdapter.getAdapterManager().getItemAt(size-1).rtime = "刚刚";
        mAdapter.getAdapterManager().notifyItemChanged(size - 1);

        // Both values are reset, so a second reply is blocked until a fresh page 1 sets them
        // again.
        isReply = 0;
        lastReplyId = 0;
        keyboard.getInput().setText("");
        pickUpKeyBoard();
        scrollToBottom();
    }

    /**
     * 提交评论
     */
    private void setComment() {
        if (isReply == 0) {
            Toaster.showShort(this, getString(R.string.blackboard_cant_reply));
            return;
        }
        // A blank input, or no target id, silently sends nothing.
        if (!TextUtils.isEmpty(keyboard.getInput().getText().toString()) && lastReplyId > 0) {
            mPresenter.replyBlackboard(lastReplyId, keyboard.getInput().getText().toString());
        }
    }

    private void setListData(ArrayList<BlackMessageInfo> datas) {
        // Runs first so the spinner stops on every path, including the failed load passed in as
        // null.
        refresh.setRefreshing(false);
        // a failed load only stops the refresh indicator
        if (datas == null) {
            return;
        }
        if (page == 1) {
            if (!datas.isEmpty()) {
                // The last item is the newest message, and it becomes the reply target.
                lastReplyId = datas.get(datas.size()-1).reply_id;
            }
            mAdapter.getAdapterManager().replaceAllItems(datas);
            scrollToBottom();
        } else {
            // Older pages go in at position 0, above the rows already shown.
            mAdapter.getAdapterManager().addItems(datas, 0);
        }
    }

    @Override
    public void setError(int errorCode, String error, String tag) {
        switch (tag) {
            // The tags match the presenter's request names. A failed list load only stops the
            // spinner.
            case "getBlackMessage":
                setListData(null);
                break;
            case "replyBlackboard":
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_publish:
                // A comment is sent only when praiseAndCollectIntercept returns false.
                if (!LogicManager.praiseAndCollectIntercept(this)) {
                    setComment();
                }
                break;
            default:
                break;
        }
    }

    private void scrollToBottom() {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getAdapterManager().getItemSize() - 1, 0);
    }

    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }
}
