/*
 * Shows a paged comment list for one object and lets the user post a comment or, for object type
 * 3, reply to a comment. The object id and type come from the launching intent, and the type picks
 * which presenter call loads the list and which one posts. Presenter results return through the
 * CommentListView callbacks, where the page counter decides whether data goes to setRefresh or
 * setLoaded. Posting is gated by an in-flight flag and a reply target id. A successful post clears
 * both, reloads the first page and closes the keyboard.
 */
package com.dorbeno.stjia.ui.comment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.ui.comment.presenter.CommentListPresenter;
import com.dorbeno.stjia.ui.comment.presenter.CommentListPresenterImpl;
import com.dorbeno.stjia.ui.comment.view.CommentListView;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;
import sj.keyboard.widget.FuncLayout;
import com.dorbeno.stjia.widget.keyboard.KeyboardUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Acts as its own presenter view, pull-to-refresh listener and keyboard panel listener. The bound
 * fields below stay null until ButterKnife.bind runs in onCreate.
 */
public class PublishContentActivity extends BaseActivity implements CommentListView, SwipeRefreshLayout.OnRefreshListener, FuncLayout.OnFuncKeyBoardListener {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.keyboard)
    CommentAndReplyKeyboard keyboard;

    /**
     * One-based page to request next. It is reset to 1 for a fresh load and raised by one per
     * load-more, and the callbacks also read it to choose how a result reaches the adapter.
     */
    private int page = 1;
    /**
     * Page size sent with every list request and passed to the adapter along with each result.
     */
    private final int num = 10;
    private QuickRecycleViewAdapter<Comment> mQuickAdapter;
    private CommentListPresenter mPresenter;
    private int mObjId;
    private int mObjType;
    /**
     * Intent extra keys. A missing extra leaves the id or type at -1, which matches no case in
     * getDate or setComment, so nothing is loaded or posted.
     */
    public static final String OBJ_ID = "obj_id";
    public static final String OBJ_TYPE = "obj_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_comment);
        // Binding must come after setContentView so the ids exist, and before initView, which uses
        // every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        mObjId = getIntent().getIntExtra(OBJ_ID, -1);
        mObjType = getIntent().getIntExtra(OBJ_TYPE, -1);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only through setRefresh and setLoaded in the
        // presenter callbacks.
        mQuickAdapter = new QuickRecycleViewAdapter<Comment>(R.layout.item_comment_and_reply, new ArrayList<Comment>(), list) {

            @Override
            protected void onBindData(Context context, int position, final Comment item, int itemLayoutId, ViewHelper helper) {
                Comment in = null;
                Comment out = item;
                // Only the first reply is shown, so a comment with three replies displays just
                // reply 0; a null or empty reply list hides the reply area.
                if (item.reply != null && item.reply.size() > 0) {
                    in = item.reply.get(0);
                }
                if (item.reply != null && item.reply.size() > 0) {
                    helper.setVisibility(R.id.rl_reply_content, true);

                    BabushkaText babushkaText = (BabushkaText) helper.getView(R.id.tv_colorful_text);
                    // Reset before adding pieces, since rows are recycled between comments.
                    babushkaText.reset();
                    // Three colored pieces: the replier's name with a separator, the reply text,
                    // then the reply time after two carriage returns.
                    babushkaText.addPiece(new BabushkaText.Piece.Builder(in.nickname + "\uff1a")
                            .textColor(AndroidUtils.getColor(R.color.blue))
                            .build());
                    babushkaText.addPiece(new BabushkaText.Piece.Builder(in.content)
                            .textColor(AndroidUtils.getColor(R.color.black5))
                            .build());
                    babushkaText.addPiece(new BabushkaText.Piece.Builder("\r" + "\r" + in.ctime)
                            .textColor(AndroidUtils.getColor(R.color.gray_hint))
                            .build());
                    babushkaText.display();
                } else {
                    helper.setVisibility(R.id.rl_reply_content, false);
                }
                Picasso.with(PublishContentActivity.this).load(Uri.parse(out.headimgurl)).placeholder(R.mipmap.celan_touxiang).into((ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, out.nickname);
                helper.setText(R.id.tv_comment_time, out.ctime);
                helper.setText(R.id.tv_comment_content, out.content);

                // For any ftype other than 11, the avatar opens the commenter's profile, and
                // fans_id must hold an integer or Integer.parseInt throws NumberFormatException.
                // For ftype 11 the listener is removed so a recycled row does not keep an earlier
                // profile link.
                if (out.ftype != 11) {
                    final int fansId = Integer.parseInt(out.fans_id);
                    helper.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("fansId", fansId);
                            jumpTo(UserInfoActivity.class, bundle);
                        }
                    });
                } else {
                    helper.getView(R.id.iv_avatar).setOnClickListener(null);
                }

                // Copied to finals so the click listener captures this row's values.
                final int commentId = out.comment_id;
                final String name = out.nickname;
                // only news comments can be replied to
                if (mObjType == 3) {
                    helper.setVisibility(R.id.fl_reply, true);
                    helper.setOnClickListener(R.id.fl_reply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting mReplyId makes the next type 3 publish call doNewsReply with
                            // this comment id instead of posting a new comment.
                            mReplyId = commentId;
                            keyboard.getInput().setHint(getString(R.string.reply_to_some, name));
                            requestFocus(keyboard.getInput());
                            KeyboardUtils.openSoftKeyboard(keyboard.getInput());
                        }
                    });
                } else {
                    helper.setVisibility(R.id.fl_reply, false);
                }
            }
        };
        mQuickAdapter.setEmptyPage(R.layout.empty_page_no_comment, true);
        // Each load-more advances page before fetching, so the later result is routed to setLoaded
        // rather than setRefresh.
        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page += 1;
                getDate();
            }
        });
        list.setAdapter(mQuickAdapter);
        mPresenter = new CommentListPresenterImpl(this, root, true, true);
        // The spinner is turned on by hand for the first load because setRefreshing does not call
        // onRefresh; setCommentList and setError turn it off.
        refresh.setRefreshing(true);
        getDate();

        keyboard.addOnFuncKeyBoardListener(this);
        keyboard.setPublishClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing runs only when LogicManager does not intercept; when it returns true,
                // nothing is sent.
                if (!LogicManager.praiseAndCollectIntercept(PublishContentActivity.this)) {
                    setComment();
                }
            }
        });

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the start of a drag resets the keyboard; settling and idle states leave it
                // alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboard.reset();
                }
            }
        });
    }

    /**
     * Types 3 and 1 share the generic comment request, 4 and 5 have their own calls, and any other
     * type sends nothing.
     */
    private void getDate() {
        switch (mObjType) {
            case 3:
            case 1:
                mPresenter.getCommentList(page, num, mObjId, mObjType);
                break;
            case 4:
                mPresenter.getLeagueCommentList(page, num, mObjId);
                break;
            case 5:
                mPresenter.getPersonCommentList(page, num, mObjId);
                break;
        }
    }

    private boolean isReplying;//是否正在回复

    private int mReplyId;//本次对话ID，每次回复以后这个值要重置为零

    /**
     * 提交评论
     */
    private void setComment() {
        // Empty input is ignored, and isReplying blocks a second post until setCommentReplySucess
        // or a doComment error clears it.
        if (!TextUtils.isEmpty(keyboard.getInput().getText().toString()) && !isReplying) {
            isReplying = true;
            switch (mObjType) {
                case 4:
                    mPresenter.doCommentLeague(mObjId, keyboard.getInput().getText().toString());
                    break;
                case 5:
                    mPresenter.doCommentPersion(mObjId, keyboard.getInput().getText().toString());
                    break;
                case 1:
                    mPresenter.doCommentActivity(mObjId, keyboard.getInput().getText().toString());
                    break;
                case 3:
                    //做对话
                    if (mReplyId > 0) {
                        // A positive id set by a row's reply button turns the post into a reply,
                        // while 0 posts a top-level comment.
                        mPresenter.doNewsReply(mObjId, keyboard.getInput().getText().toString(), mReplyId);
                    } else {
                        mPresenter.doCommentNews(mObjId, keyboard.getInput().getText().toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void setError(int ErrorMessageId, String ErrorMessage, String TAG) {
        refresh.setRefreshing(false);
        // Only these two tags are handled; any other tag just stops the spinner. A failed list
        // load still reaches the adapter with null data, through setRefresh on page 1 and
        // setLoaded otherwise.
        switch (TAG) {
            case "getCommentList":
                if (page == 1) {
                    mQuickAdapter.setRefresh(null, num);
                } else {
                    mQuickAdapter.setLoaded(null, num);
                }
                break;
            case "doComment":
                // Clearing the flag lets the user retry, since the text stays in the input.
                isReplying = false;
                break;
        }
    }

    @Override
    public void setCommentList(ArrayList<Comment> mData) {
        refresh.setRefreshing(false);

        // Page 1 goes to setRefresh and later pages to setLoaded. For example, after pages 2 and 3
        // were loaded, a swipe refresh sets page back to 1, so its result goes to setRefresh.
        if (page == 1) {
            mQuickAdapter.setRefresh(mData, num);
        } else {
            mQuickAdapter.setLoaded(mData, num);
        }
    }

    @Override
    public void setCommentReplySucess(String content) {
        // Resets reply state so the next publish is a new comment with the default hint, then
        // reloads page 1 so the new entry appears.
        isReplying = false;
        mReplyId = 0;
        keyboard.getInput().setText("");
        keyboard.getInput().setHint(getString(R.string.comment_publish_hint));
        page = 1;
        getDate();
        pickUpKeyBoard();
    }

    @Override
    public void CommentDeleteSuccess() {

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 sends the result through setRefresh in setCommentList.
        page = 1;
        getDate();
    }

    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }
}
