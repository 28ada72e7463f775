package com.dorbeno.stjia.ui.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.badgenumtree.BadgeManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.comment.model.ChatCenterItem;
import com.dorbeno.stjia.ui.comment.model.ItemMainModel;
import com.dorbeno.stjia.ui.comment.presenter.ChatCenterPresenter;
import com.dorbeno.stjia.ui.comment.presenter.ChatCenterPresenterImpl;
import com.dorbeno.stjia.ui.comment.view.ChatCenterView;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.NoAlphaItemAnimator;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;
import com.dorbeno.stjia.widget.dialog.CommentBubbleDialog;
import com.dorbeno.stjia.widget.layoutmanager.LinearLayoutManagerWithSmoothScroller;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing received comments grouped by the object they were posted on (event, club, news or
 * user page). A header counts unread new messages, and each tap on it steps to the next one. An
 * inline reply box opens when a comment row is tapped.
 */
public class ChatCenterActivity extends BaseActivity implements View.OnClickListener, ChatCenterView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.rl_list_root)
    RelativeLayout rlListRoot;
    @Bind(R.id.rl_comment)
    RelativeLayout rlComment;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.fl_msg_count)
    FrameLayout flMsgCount;
    @Bind(R.id.tv_new_message)
    TextSwitcher tsNewMessage;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.fl_publish)
    FrameLayout flPublish;
    @Bind(R.id.tv_limit)
    TextView tvLimit;

    @Bind(R.id.input_shadow)
    View inputShodow;
    @Bind(R.id.header_shadow)
    View headerShadow;
    /**
     * 最新一条消息的位置
     */
    private int newMessagePosition = -1;
    /**
     * 上一条新消息的位置
     */
    private int lastMessagePosition = -1;
    /**
     * 是否在列表滚动停止后刷新新消息条目
     */
    private boolean needRefreshItem;
    /**
     * 下次绑定新消息条目时是否播放展开动画
     */
    private boolean autoScrollDown;

    /**
     * 新消息提示数目
     * >0时显示{@link #rlHeader},否则隐藏{@link #rlHeader}
     */
    private int newMessageNum;
    private boolean newMessageTipShowing;

    /**
     * Number of comments shown when a group is collapsed. It is also the page size when more
     * comments are loaded for one group.
     */
    private static final int COMMENT_NUM = 6;

    /**
     * Asks BadgeManager for new messages only when the header counter has run out (zero or below),
     * so pending tips are not replaced mid-way.
     */
    @Override
    public void newMessageRefresh() {
        if(newMessageNum<=0)
            BadgeManager.fetchNewMessage(null);
    }
    /**
     * Values of ChatCenterItem.action_status. A row in TIP is bound with autoScrollDown set, plays
     * the expand animation and becomes SHOWN. A touch on the list while it is SHOWN turns it to
     * READ. READ plays the pick-up animation once and falls back to READ_SHOWN (0).
     */
    private static final int ACTION_NEW_MESSAGE_TIP=1;
    private static final int ACTION_NEW_MESSAGE_SHOWN=2;
    private static final int ACTION_MESSAGE_READ=3;
    private static final int ACTION_MESSAGE_READ_SHOWN=0;


    private LinearLayoutManager mManager;
    ChatCenterPresenter mPresenter;
    QuickRecycleViewAdapter<ChatCenterItem> mAdapter;


    /**
     * 下一条新消息的位置
     */
    private int nextNewMessagePosition;

    /**
     * 被点击评论在窗口中的底边位置,用于弹出输入框时滚动列表
     */
    private int commentClickedSizeInWindow;
    /**
     * 点击评论后置为true,键盘弹出时滚动列表并复位
     */
    private boolean needListenKeyboardEvent;

    /**
     * Page size for getListNews, also passed to the adapter's setRefresh and setLoaded.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final int num = 10;
    /**
     * Page 1 replaces the whole list; higher pages are appended.
     */
    private int page = 1;
    private int replyId;
    private ItemMainModel commentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_center);
        ButterKnife.bind(this);
        supportActionToolbar(true);

        mPresenter = new ChatCenterPresenterImpl(this,rlListRoot,true,true);
        initView();
        getDate();
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        initInputRelative();
        // The factory builds each child view the TextSwitcher flips between, so both share white
        // 15sp text.
        tsNewMessage.setFactory(() -> {
            TextView tv = new TextView(ChatCenterActivity.this);
            //设置文本尺寸
            tv.setTextSize(15);
            //设置文本颜色
            tv.setTextColor(Color.WHITE);
            return tv;
        });
        tsNewMessage.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_message_num_in));
        tsNewMessage.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.new_message_num_out));

        flMsgCount.setOnClickListener(this);
        ivClear.setOnClickListener(this);


        mManager = new LinearLayoutManagerWithSmoothScroller(this);
        list.setLayoutManager(mManager);
        list.setItemAnimator(new NoAlphaItemAnimator());

        // Every bind rewrites visibility, text and listeners because item views are recycled.
        // Per-row animation state lives in item.action_status, not in the view.
        mAdapter = new QuickRecycleViewAdapter<ChatCenterItem>(R.layout.item_chat_center,
                new ArrayList<ChatCenterItem>(),list) {
            @Override
            protected void onBindData(Context context, int position, ChatCenterItem item, int itemLayoutId, ViewHelper helper) {
                boolean myself = false;
                View tipView = helper.getView(R.id.new_message_tip);
                final ImageView tipImage = (ImageView) helper.getView(R.id.iv_news_message);
                String mainToken = UserPreference.getToken(ChatCenterActivity.this);
                // Marks the object as the signed-in user's own page only for obj_type 4 when a
                // token exists. The token is compared as an integer id.
                if (!TextUtils.isEmpty(mainToken) && item.obj_type==4) {
                    if (item.obj_id==(Integer.parseInt(mainToken))) {
                        myself = true;
                    }else {
                        myself = false;
                    }
                }
                switch (item.action_status){
                    case ACTION_MESSAGE_READ_SHOWN:
                        tipView.setVisibility(View.GONE);
                        tipImage.setImageResource(R.mipmap.folding_1);
                        break;
                    case ACTION_NEW_MESSAGE_TIP:
                        // The expand animation plays only when autoScrollDown is set. Clearing it
                        // here limits the animation to one bind. Without the flag a TIP row is
                        // bound with no tip change.
                        if (autoScrollDown) {
                            autoScrollDown=false;
                            progressBarAnim(tipView);
                            //设置资源
                            tipImage.setImageResource(R.drawable.card_expend);
                            //获取动画对象
                           final AnimationDrawable animExpand = (AnimationDrawable) tipImage.getDrawable();
                            //开始播放动画
                            animExpand.start();

                            // Moved to SHOWN so a later rebind shows the expanded end frame
                            // instead of replaying the animation.
                            item.action_status=ACTION_NEW_MESSAGE_SHOWN;
                            // 650 ms is just past the 600 ms slide in progressBarAnim. afterChange
                            // then rebinds the last visible row unless it is this one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    afterChange(position);
                                }
                            }, 650);
                        }
                        break;
                    case ACTION_NEW_MESSAGE_SHOWN:
                        tipView.setVisibility(View.VISIBLE);
                        tipImage.setImageResource(R.mipmap.folding_15);
                        break;
                    case ACTION_MESSAGE_READ:
                        tipView.setVisibility(View.GONE);
                        tipImage.setImageResource(R.drawable.card_pickup);
                        //获取动画对象
                        AnimationDrawable animPickup = (AnimationDrawable) tipImage.getDrawable();
                        //开始播放动画
                        animPickup.start();
                        // Reset to READ_SHOWN right away so the pick-up animation plays on this
                        // bind only.
                        item.action_status=0;
                        break;
                    default:
                        tipView.setVisibility(View.GONE);
                        tipImage.setImageResource(R.mipmap.folding_1);
                        break;

                }

                // Each obj_type opens a different screen from anchor1 and fills the header from
                // different fields. 1 opens an event, 2 a club, 3 news and 4 a user page.
                switch (item.obj_type) {
                    case 1:
                        helper.setVisibility(R.id.ll_league_tag, true);
                        helper.setVisibility(R.id.ll_summary_signature,false);
                        helper.setVisibility(R.id.iv_icon_book,false);
                        ImageLoader.loadLogo(ChatCenterActivity.this,item.activity_cover,(ImageView) helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.tv_title, item.activity_title);
                        helper.setText(R.id.tv_league_name_tag, item.club_name);
                        helper.setText(R.id.tv_time, item.start_time);
                        helper.setOnClickListener(R.id.anchor1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id",item.obj_id);
                                jumpTo(EventInfoActivity.class,bundle);
                            }
                        });
                        break;
                    case 2:
                        helper.setVisibility(R.id.ll_league_tag, false);
                        helper.setVisibility(R.id.iv_icon_book,false);
                        helper.setVisibility(R.id.ll_summary_signature,true);

                        ImageLoader.loadLogo(ChatCenterActivity.this,item.club_logo,(ImageView) helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.tv_title, item.club_name);
                        if (!TextUtils.isEmpty(item.summary)) {
                            helper.setVisibility(R.id.tv_summary, true);
                            helper.setText(R.id.tv_summary, item.summary);
                        }else {
                            helper.setVisibility(R.id.ll_summary_signature, false);
                        }
                        helper.setOnClickListener(R.id.anchor1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("leagueId",item.club_id);
                                jumpTo(LeagueInfoActivity.class,bundle);
                            }
                        });
                        break;
                    case 3:
                        helper.setVisibility(R.id.ll_league_tag, false);
                        helper.setVisibility(R.id.ll_summary_signature,true);
                        helper.setVisibility(R.id.iv_icon_book,true);

                        ImageLoader.loadLogo(ChatCenterActivity.this,item.news_cover,(ImageView) helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.tv_title, item.news_title);
                        if (!TextUtils.isEmpty(item.summary)) {
                            helper.setVisibility(R.id.tv_summary, true);
                            helper.setText(R.id.tv_summary, item.summary);
                        }else {
                            helper.setVisibility(R.id.ll_summary_signature, false);
                        }
                        helper.setOnClickListener(R.id.anchor1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("newsid",item.obj_id);
                                jumpTo(NewsInfoFlexibleActivity.class,bundle);
                            }
                        });
                        break;
                    case 4:
                        helper.setVisibility(R.id.ll_league_tag, false);
                        helper.setVisibility(R.id.ll_summary_signature,true);
                        helper.setVisibility(R.id.iv_icon_book,false);
                        ImageLoader.loadLogo(ChatCenterActivity.this, item.avatar, (ImageView) helper.getView(R.id.iv_avatar));
                        String nickname = item.nickname;
                        if (myself) {
                            nickname = getString(R.string.myself);
                        }
                        helper.setText(R.id.tv_title, getString(R.string.main_page, nickname));
                        if (!TextUtils.isEmpty(item.signature)) {
                            helper.setVisibility(R.id.tv_summary, true);
                            helper.setText(R.id.tv_summary, getString(R.string.user_info_signature, item.signature));

                        }else {
                            helper.setVisibility(R.id.tv_summary, false);
                        }
                        helper.setOnClickListener(R.id.anchor1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("fansId",item.obj_id);
                                jumpTo(UserInfoActivity.class, bundle);
                            }
                        });

                        break;
                }
                boolean isMyself = false;

                if (item.obj_con == null) {
                    helper.setVisibility(R.id.ll_comment_container, false);
                    helper.setVisibility(R.id.ll_flexible, false);
                } else {
                    helper.setVisibility(R.id.ll_comment_container, true);
                    // Snapshot of the row position and the number of comments loaded at bind time.
                    // insert, reply and delete use it to address this group.
                    final ItemMainModel model = new ItemMainModel(position, item.obj_id, item.obj_type, item.obj_con.size());
                    helper.setOnClickListener(R.id.ll_expand, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            insert(model);
                        }
                    });
                    helper.setOnClickListener(R.id.ll_pick_up, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reduce(position);
                        }
                    });
                    // ll_flexible appears only when the total exceeds COMMENT_NUM. Expand shows
                    // while fewer comments are loaded than the total. Pick-up shows while more
                    // than COMMENT_NUM are loaded.
                    if (item.obj_con_num > COMMENT_NUM) {
                        helper.setVisibility(R.id.ll_flexible, true);
                    }else {
                        helper.setVisibility(R.id.ll_flexible, false);
                    }
                    if (item.obj_con_num > item.obj_con.size()) {
                        helper.setVisibility(R.id.ll_expand, true);
                    }else {
                        helper.setVisibility(R.id.ll_expand, false);
                    }
                    if (item.obj_con.size() > COMMENT_NUM) {
                        helper.setVisibility(R.id.ll_pick_up, true);

                    }else {
                        helper.setVisibility(R.id.ll_pick_up, false);

                    }
                    if (item.obj_con.size() > 0) {
                        LinearLayout container = (LinearLayout) helper.getView(R.id.ll_comment_container);
                        // A recycled view may still hold the previous item's comment rows, so the
                        // container is emptied before rebuilding.
                        container.removeAllViews();
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = AndroidUtils.dip2Px(6);
                        for (int i = 0; i < item.obj_con.size(); i++) {
                            String token = UserPreference.getToken(ChatCenterActivity.this);
                            // With no token, isMyself stays false for every row.
                            if (!TextUtils.isEmpty(token)) {
                                if (item.obj_con.get(i).fans_id==(Integer.parseInt(token))) {
                                    isMyself = true;
                                }else {
                                    isMyself = false;
                                }
                            }
                            final boolean clickLeft, clickRight;
                            final int leftId = item.obj_con.get(i).fans_id;
                            final int rightId = item.obj_con.get(i).reply_fans_id;
                            // A name with ftype (or reply_ftype) equal to 11 is drawn but does not
                            // open a user page.
                            clickLeft= item.obj_con.get(i).ftype != 11;
                            clickRight= item.obj_con.get(i).reply_ftype != 11;
                            final String replyName = item.obj_con.get(i).nickname;
                            final String content = item.obj_con.get(i).content;
                            final int commentId = item.obj_con.get(i).comment_id;

                            final BabushkaText text = new BabushkaText(ChatCenterActivity.this);
                            text.setBackgroundResource(R.drawable.selectable_white_pressed_bg);
                            text.setLineSpacing(AndroidUtils.dip2Px(6), 1.0f);
                            text.setLayoutParams(params);
                            text.reset();

                            // Copied to a final local so the long-click listener captures this
                            // row's value.
                            final boolean finalIsMyself = isMyself;

                            View.OnClickListener leftUserClick=new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickLeft){
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("fansId",leftId);
                                        jumpTo(UserInfoActivity.class,bundle);
                                    }
                                }
                            };

                            View.OnClickListener rightUserClick=new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickRight){
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("fansId",rightId);
                                        jumpTo(UserInfoActivity.class,bundle);
                                    }
                                }
                            };
                            // With a reply target the row reads "nickname", the reply word,
                            // "reply_fans：". Otherwise it reads "nickname：". Content and time
                            // follow as separate pieces after \r separators.
                            if (!TextUtils.isEmpty(item.obj_con.get(i).reply_fans)) {
                                text.addPiece(new BabushkaText.Piece.Builder(item.obj_con.get(i).nickname)
                                        .textColor(AndroidUtils.getColor(R.color.blue))
                                        .clickable(leftUserClick)
                                        .build());
                                text.addPiece(new BabushkaText.Piece.Builder(getString(R.string.reply))
                                        .textColor(AndroidUtils.getColor(R.color.black5))
                                        .build());
                                text.addPiece(new BabushkaText.Piece.Builder(item.obj_con.get(i).reply_fans + "：")
                                        .textColor(AndroidUtils.getColor(R.color.blue))
                                        .clickable(rightUserClick)
                                        .build());

                            }else {
                                text.addPiece(new BabushkaText.Piece.Builder(item.obj_con.get(i).nickname + "：")
                                        .textColor(AndroidUtils.getColor(R.color.blue))
                                        .clickable(leftUserClick)
                                        .build());
                            }
                            text.addPiece(new BabushkaText.Piece.Builder("\r" + item.obj_con.get(i).content)
                                    .textColor(AndroidUtils.getColor(R.color.black5))
                                    .build());
                            text.addPiece(new BabushkaText.Piece.Builder("\r\r" + item.obj_con.get(i).ctime)
                                    .textColor(AndroidUtils.getColor(R.color.gray_hint))
                                    .textSizeRelative(0.8f)
                                    .build());
                            // Pieces only take effect on display(), so it must come after all
                            // addPiece calls.
                            text.display();

                            final boolean bodyIsMyself = myself;
                            text.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    int status;
                                    View view;
                                    // Bubble layout 1 with status 1 is used when the user owns the
                                    // object page or wrote the comment. Everyone else gets layout
                                    // 2 with status 2.
                                    if (bodyIsMyself || finalIsMyself) {
                                        status = 1;
                                        view = View.inflate(ChatCenterActivity.this, R.layout.dialog_comment_bubble1, null);
                                    } else {
                                        status = 2;
                                        view = View.inflate(ChatCenterActivity.this, R.layout.dialog_comment_bubble2, null);
                                    }
                                    CommentBubbleDialog dialog = new CommentBubbleDialog(ChatCenterActivity.this, view, status);
                                    dialog.setDialogClickListener(new CommentBubbleDialog.DialogOnClickListener() {
                                        @Override
                                        public void onReport() {

                                        }

                                        @Override
                                        public void onDelete() {
                                            deleteComment(commentId,model);
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCopy() {
                                            AndroidUtils.copyToClipboard(content,ChatCenterActivity.this);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.anchorView(text);
                                    dialog.showAnim(null);
                                    dialog.dismissAnim(null);
                                    dialog.show();
                                    return true;
                                }
                            });

                            // Tapping a comment makes it the reply target and opens the input box.
                            // It stores the row's bottom edge so the keyboard listener can scroll
                            // the row above the box.
                            text.setOnClickListener(v -> {
                                setReplyInfo(commentId, replyName,model);
                                rlComment.setVisibility(View.VISIBLE);
                                inputShodow.setVisibility(View.VISIBLE);
                                needListenKeyboardEvent = true;
                                int[] location = new int[2];
                                text.getLocationInWindow(location);
                                // Bottom edge in window coordinates. A row at y = 800 with height
                                // 60 gives 860.
                                commentClickedSizeInWindow = location[1] + text.getHeight();
                                etInput.requestFocus();
                                showKeyBoard(etInput);
                            });
                            container.addView(text);
                        }
                    }
                }
            }

        };
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so the first load-more asks for page 2.
                page++;
                mPresenter.getListNews(page,num);
            }
        });
        mAdapter.setEmptyPage(R.layout.empty_page_no_received_comment, true);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list had to scroll to the new message, the bind with the expand
                // animation waits for the scroll to settle. Otherwise the row could be bound off
                // screen.
                if (newState== RecyclerView.SCROLL_STATE_IDLE  &&  needRefreshItem){
                    autoScrollDown = true;
                    mAdapter.notifyItemChanged(newMessagePosition);
                    needRefreshItem=false;
                }
            }
        });
        list.setAdapter(mAdapter);
    }


    private void getDate() {
        mPresenter.getListNews(page,num);
    }

    /**
     * Rebinds the last visible row after an expand animation, skipping the animated row itself and
     * the -1 returned when nothing is visible.
     */
    private void afterChange(int position){
        int item = mManager.findLastVisibleItemPosition();
        if (item >= 0 && item != position) {
            mAdapter.notifyItemChanged(item);
        }
    }

    private void initInputRelative() {
        rlComment.setVisibility(View.GONE);
        inputShodow.setVisibility(View.GONE);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 120, e.g. "37/120". This line only displays the
                // count.
                tvLimit.setText(s.length()+"/120");
            }
        });
        // onGlobalLayout fires on every layout pass. needListenKeyboardEvent makes the scroll run
        // once per comment tap.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                //计算root（RelativeLayout）被键盘覆盖的距离
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (needListenKeyboardEvent && rootInvisibleHeight > 100) {
                    //软键盘弹出时执行
                    needListenKeyboardEvent = false;
                    if (commentClickedSizeInWindow > 0) {
                        //被点击评论的底边加上输入框高度超出可见区域底边时，向上滚动列表
                        int scrollHeight = commentClickedSizeInWindow + rlComment.getHeight()-rect.bottom;

                        if (scrollHeight > 0) list.smoothScrollBy(0, scrollHeight);
                    }
                }
            }
        });

    }

    /**
     * Slides the view in from one screen width to the left to 0 over 600 ms, then hides it. A null
     * interpolator makes ValueAnimator run linearly.
     */
    private void progressBarAnim(final View view) {
        float screenWidth = AndroidUtils.getScreenWidth();
        com.nineoldandroids.view.ViewHelper.setTranslationX(view, -screenWidth);
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(-screenWidth, 0).
                setDuration(600);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                com.nineoldandroids.view.ViewHelper.setTranslationX(view, v);
                // The final frame reports exactly the end value 0, so the view is hidden only once
                // the slide is complete.
                if (v == 0) view.setVisibility(View.GONE);
            }
        });
        valueAnimator.setInterpolator(null);
        valueAnimator.start();
    }

    private void setReplyInfo(int replyId, String replyName,ItemMainModel model){
        this.replyId=replyId;
        commentModel=model;
        etInput.setHint(getString(R.string.reply_hint,replyName));
    }

    /**
     * Empty input sends nothing. The box is still closed by dispatchTouchEvent.
     */
    private void publishReply(){
        String content = etInput.getText().toString();
        if (!TextUtils.isEmpty(content)){
            mPresenter.doReply(content,replyId,commentModel);
        }
    }

    private void deleteComment(int commentId,ItemMainModel model){
        mPresenter.doDelete(commentId,model);
    }

    private void insert(ItemMainModel model){
        // Next page of comments for this group. With 6 loaded, 6/6+1 = 2; with 12 loaded it is
        // page 3.
        mPresenter.getCommentList(model,model.obj_comment_size/COMMENT_NUM+1,COMMENT_NUM);
    }

    /**
     * Collapses a group back to its first COMMENT_NUM comments. It is reachable only through
     * ll_pick_up, which shows only when more than COMMENT_NUM are loaded, so every get(i) is in
     * range. The same list object is refilled because the adapter item holds it.
     */
    private void reduce(int position){
        List<ChatCenterItem.Obj> datas=((ChatCenterItem)mAdapter.getAdapterManager().getItemAt(position)).obj_con;
        List<ChatCenterItem.Obj> newData=new ArrayList<>();
        for (int i = 0; i < COMMENT_NUM; i++) {
            newData.add(datas.get(i));
        }
        datas.clear();
        datas.addAll(newData);
        mAdapter.getAdapterManager().notifyItemChanged(position);
    }

    /**
     * Returns the previous tip row to READ_SHOWN and marks the new row as TIP. It scrolls only
     * when needed, lowers the counter, and hides the header once it reaches zero.
     */
    private void newMessageTip(){
        if (lastMessagePosition >=0){
            mAdapter.getItem(lastMessagePosition).action_status=ACTION_MESSAGE_READ_SHOWN;
            mAdapter.notifyItemChanged(lastMessagePosition);
        }
        mAdapter.getItem(newMessagePosition).action_status=ACTION_NEW_MESSAGE_TIP;
        if(needScrollToPosition(newMessagePosition)){
            needRefreshItem = true;//滚动停止后再补上动画
            list.smoothScrollToPosition(newMessagePosition);
        }else {
            autoScrollDown=true;
            mAdapter.notifyItemChanged(newMessagePosition);//弹出接收消息条和动画
        }
        // Pre-decrement so the switcher shows the remaining count.
        tsNewMessage.setText(String.valueOf(--newMessageNum));

        refreshMessage();

    }

    /**
     * Reports the current message as read. With no current message it sends id 0 and type 0. isAll
     * is true only from the clear button.
     */
    private void readNewMessage(boolean isAll) {
        int objId = 0;
        int objType=0;
        if (newMessagePosition >= 0) {
            ChatCenterItem item = mAdapter.getItem(newMessagePosition);
            objId = item.obj_id;
            objType = item.obj_type;
        }

        mPresenter.readComment(objId, objType, isAll);

    }

    private void removeMessageTip(){
        autoScrollDown = true;
        mAdapter.getItem(newMessagePosition).action_status = ACTION_MESSAGE_READ;
        mAdapter.notifyItemChanged(newMessagePosition);
    }

    /**
     * False only when the row is already the first visible one and its top sits exactly at 0.
     */
    private boolean needScrollToPosition(int position){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
            int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
            return firstVisiblePos != position || (linearLayoutManager.findViewByPosition(firstVisiblePos).getTop()!=0);//当此条已出现并在顶部不需要调用smoothScroll方法
        }


    /**
     * Marks everything read on the server and zeroes the counter, which hides the header. The
     * message positions are left as they are.
     */
    private void removeNewMsgHeader() {
            readNewMessage(true);
            newMessageNum=0;
            refreshMessage();
        }

    private void refreshMessage() {
        if (newMessageNum <= 0) {
            headerShadow.setVisibility(View.GONE);
            rlHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_msg_count:
                    // Shifts the positions: last takes current, current takes next, next becomes
                    // current + 1. After a reset next is 0, so taps step through rows 0, 1, 2 in
                    // order.
                    lastMessagePosition = newMessagePosition;
                    newMessagePosition = nextNewMessagePosition;
                    this.nextNewMessagePosition = newMessagePosition + 1;//更新下一条新消息的位置
                    newMessageTip();
                    readNewMessage(false);
                    break;
                case R.id.iv_clear:
                    removeNewMsgHeader();
                    break;
            }
        }


    /**
     * On ACTION_DOWN a touch on the list collapses a SHOWN tip. When the reply box is open and the
     * touch lands outside the focused EditText, the box handles publish, hides the keyboard,
     * clears and closes. That DOWN is not passed on. Other actions go straight to the window and
     * then onTouchEvent, as Activity.dispatchTouchEvent does for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (newMessagePosition>=0 && v != null && v instanceof RecyclerView && mAdapter.getItem(newMessagePosition).action_status == ACTION_NEW_MESSAGE_SHOWN) {
                removeMessageTip();
            }
            if (rlComment.getVisibility()==View.VISIBLE && isShouldHideInput(v, ev)) {
                // The publish button is checked here because the DOWN that closes the box never
                // reaches it.
                if (isTouchedInView(flPublish,ev)){
                    publishReply();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                etInput.clearFocus();
                etInput.setText("");
                rlComment.setVisibility(View.GONE);
                inputShodow.setVisibility(View.GONE);
                ret = false;
            } else {
                ret = super.dispatchTouchEvent(ev);
            }
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * True only when an EditText has focus and the touch falls outside it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            return !isTouchedInView(v, event);
        }
        return false;
    }

    /**
     * Compares the event's x/y with the view's window position using strict bounds, so a touch on
     * an edge counts as outside. Example: left 100 and width 50 accept x from 101 to 149.
     */
    public boolean isTouchedInView(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + v.getHeight();
        int right = left + v.getWidth();
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * news > 0 shows the header with that count. Otherwise the header is hidden and the counter
     * keeps its previous value.
     */
    @Override
    public void showChatList(ArrayList<ChatCenterItem> datas, int news) {
            if (news>0) {
                headerShadow.setVisibility(View.VISIBLE);
                rlHeader.setVisibility(View.VISIBLE);
                newMessageNum = news;
                tsNewMessage.setText(String.valueOf(newMessageNum));
            }else {
                headerShadow.setVisibility(View.GONE);
                rlHeader.setVisibility(View.GONE);
            }
            setListDate(datas);
        }

    /**
     * Stops the refresh spinner, then replaces the list on page 1 or appends on later pages. The
     * error path passes null.
     */
    private void setListDate(ArrayList<ChatCenterItem> datas) {
        refresh.setRefreshing(false);
        if (page==1){
            mAdapter.setRefresh(datas,num);
        } else {
            mAdapter.setLoaded(datas, num);
        }
    }

    @Override
    public void showMoreComment(ArrayList<ChatCenterItem.Obj> datas, int num, int position, boolean isRefresh) {
            if (isRefresh){
                ((ChatCenterItem)mAdapter.getAdapterManager().getItemAt(position)).obj_con.clear();
                ((ChatCenterItem)mAdapter.getAdapterManager().getItemAt(position)).obj_con_num=num;

            }
            ((ChatCenterItem)mAdapter.getAdapterManager().getItemAt(position)).obj_con.addAll(datas);
            mAdapter.getAdapterManager().notifyItemChanged(position);
        }


    @Override
    public void setError(int errorCode, String error,String key) {
        // Only the list request ("getListNew") resets the list on error; every key ends in the
        // presenter's setError.
        switch (key) {
            case "getListNew":
                setListDate(null);
                break;
        }
        ((ChatCenterPresenterImpl)mPresenter).setError();
    }

    /**
     * Positions are reset before reloading page 1 so the next header tap starts again at row 0.
     */
    @Override
    public void onRefresh() {
            resetNewMessage();
            page=1;
            mPresenter.getListNews(page,num);
        }

    private void resetNewMessage() {
        lastMessagePosition = -1;
        newMessagePosition = -1;
        nextNewMessagePosition = 0;
    }
}
