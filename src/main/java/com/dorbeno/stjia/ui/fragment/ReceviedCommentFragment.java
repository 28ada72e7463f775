/*
 * Lists comments that others left for the user, paged with pull-to-refresh and load-more and
 * loaded through a CommentListPresenter that answers with setCommentList or setError. Each row can
 * open ReplyCommentActivity to reply, open the related news item, or delete a comment after a
 * confirm dialog. The page counter and the needRefresh flag work as a pair: every reload path sets
 * page to 1 and raises the flag, then getData clears the flag and fetches. Page-1 results replace
 * the list and mark position 1 read in MessageCenterActivity, and later pages append.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.comment.model.Comment;
import com.dorbeno.stjia.core.mvp.presenter.CommentListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.CommentListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.CommentListView;
import com.dorbeno.stjia.core.mvp.view.IMessageView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity;
import com.dorbeno.stjia.ui.messagecenter.ReplyCommentActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.babushkatext.BabushkaText;
import com.dorbeno.stjia.widget.dialog.CommonDialog;

import java.util.ArrayList;

public class ReceviedCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CommentListView, IMessageView {

    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.root_refresh) FrameLayout rootRefresh;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    private CommentListPresenter mPresenter;
    private QuickRecycleViewAdapter<Comment> mAdapter;
    private boolean needRefresh;
    private int page = 1;
    private final int num = 10;
    /**
     * Held by the fragment, so the rows outlive the view and back each new adapter.
     */
    private ArrayList<Comment> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the first pageSelectLoading run the initial page-1 request.
        needRefresh = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received_comment, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        // Built only when null, so a recreated view reuses the presenter made for the first one.
        if (mPresenter == null) mPresenter = new CommentListPresenterImpl(this, rootRefresh, true, true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickRecycleViewAdapter<Comment>(R.layout.item_received_comment, data, list) {
            @Override
            protected void onBindData(Context context, int position, Comment item, int itemLayoutId, ViewHelper helper) {
                // outside is the comment shown as the main row (avatar, name, time, text). inside
                // is the item itself when it has replies, and its content is shown beneath under
                // the my_reply label.
                Comment outside, inside = null;
                // Example: an item with replies [r] shows r as the main row and the item's own
                // content below. An item with no replies is itself the main row and hides
                // rl_reply_content.
                if (item.reply != null && item.reply.size() > 0) {
                    outside = item.reply.get(0);
                    inside = item;
                } else outside = item;
                if (item.reply != null && item.reply.size() > 0) {
                    helper.setVisibility(R.id.rl_reply_content, true);
                    BabushkaText text = (BabushkaText) helper.getView(R.id.tv_content);
                    // reset clears the recycled row's pieces before the label, the content and a
                    // transparent trailing piece of four carriage returns are added.
                    text.reset();
                    text.addPiece(new BabushkaText.Piece.Builder(getString(R.string.my_reply)).
                            textColor(AndroidUtils.getColor(R.color.red)).build());
                    text.addPiece(new BabushkaText.Piece.Builder(inside.content).
                            textColor(AndroidUtils.getColor(R.color.black5)).build());
                    text.addPiece(new BabushkaText.Piece.Builder("\r\r\r\r").
                            textColor(AndroidUtils.getColor(R.color.common_transparent)).build());
                    text.display();
                    // Copied into a final local so the handler deletes this row's inner comment,
                    // whatever the view binds later.
                    final int replyId = inside.comment_id;
                    helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CommonDialog dialog = new CommonDialog(getActivity());
                            dialog.show();
                            dialog.setDialogContent("", getString(R.string.should_delete_comment), getString(R.string.ok), getString(R.string.cancel));
                            dialog.setOkClickListener(new CommonDialog.OnOkClickListener() {
                                @Override
                                public void onOk() {
                                    // Deletion runs only after OK; CommentDeleteSuccess, when
                                    // called, reloads page 1.
                                    mPresenter.doDelete(replyId);
                                }
                            });
                        }
                    });
                } else helper.setVisibility(R.id.rl_reply_content, false);
                final String name = outside.nickname;
                final int id = outside.comment_id;
                // The reply targets the main row's comment id and names its author in the input
                // hint, while the type and object id come from item.
                helper.setOnClickListener(R.id.fl_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("replyId", id);
                        bundle.putString("inputHint", getString(R.string.reply_to_some, name));
                        bundle.putInt("replyType", item.obj_type);
                        // obj_id is a string, so a non-numeric value makes parseInt throw when the
                        // row is tapped.
                        bundle.putInt("objId", Integer.parseInt(item.obj_id));
                        // Request code 1; onActivityResult reloads on result code 200 and does not
                        // check the request code.
                        jumpForResult(1, ReplyCommentActivity.class, bundle);
                    }
                });
                ImageLoader.loadAvatar(getActivity(), outside.headimgurl, (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, outside.nickname);
                helper.setText(R.id.tv_time, outside.ctime);
                helper.setText(R.id.tv_comment_content, outside.content);
                // Type 3 links to the news page and hides delete, and type 4 hides the link and
                // offers to delete the main row's comment. Other types leave tv_comment_from,
                // ll_go_to_see and fl_delete as the recycled row had them.
                switch (item.obj_type) {
                    case 3:
                        helper.setText(R.id.tv_comment_from, getString(R.string.comment_form, AndroidUtils.getString(R.string.league_news)));
                        helper.setVisibility(R.id.ll_go_to_see, true);
                        helper.setOnClickListener(R.id.go_to_see, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // newsid is the parsed obj_id, so it too needs a numeric string.
                                bundle.putInt("newsid", Integer.parseInt(item.obj_id));
                                ((BaseActivity) getActivity()).jumpTo(NewsInfoFlexibleActivity.class, bundle);
                            }
                        });
                        helper.setVisibility(R.id.fl_delete, false);
                        break;
                    case 4:
                        helper.setText(R.id.tv_comment_from, getString(R.string.comment_form, AndroidUtils.getString(R.string.person_home)));
                        helper.setVisibility(R.id.ll_go_to_see, false);
                        helper.setVisibility(R.id.fl_delete, true);
                        helper.setOnClickListener(R.id.fl_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final CommonDialog dialog = new CommonDialog(getActivity());
                                dialog.show();
                                dialog.setDialogContent("", getString(R.string.should_delete_comment), getString(R.string.ok), getString(R.string.cancel));
                                dialog.setOkClickListener(new CommonDialog.OnOkClickListener() {
                                    @Override
                                    public void onOk() {
                                        // Deletes id, the main row's comment, whereas tv_delete
                                        // deletes the inner comment.
                                        mPresenter.doDelete(id);
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        };
        mAdapter.setEmptyPage(R.layout.empty_message_no_comment, true);
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches directly and clears the flag, so a later pageSelectLoading does not
                // repeat the request. Example: after page 1, scrolling to the end requests page 2
                // with 10 items.
                needRefresh = false;
                page++;
                mPresenter.getMyReceivedComment(page, num);
            }
        });
        list.setAdapter(mAdapter);
    }

    private void getData() {
        // Runs at most once each time needRefresh is raised: the first call lowers it and asks for
        // the current page.
        if (needRefresh) {
            needRefresh = false;
            mPresenter.getMyReceivedComment(page, num);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter learns of the destroyed view before unbind nulls the fields.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        page = 1;
        needRefresh = true;
        getData();
    }

    @Override
    public void setCommentList(ArrayList<Comment> data) {
        // The host must be MessageCenterActivity, and only a first-page result marks position 1
        // read.
        if (page == 1) ((MessageCenterActivity) getActivity()).readPosition(1);
        refresh.setRefreshing(false);
        setListResult(data);
    }

    private void setListResult(ArrayList<Comment> data) {
        // Example: a page-1 result replaces the rows through setRefresh, and a page-2 result is
        // appended through setLoaded; num is passed as the page size.
        if (page == 1)
            mAdapter.setRefresh(data, num);
        else mAdapter.setLoaded(data, num);
    }

    @Override
    public void setCommentReplySucess(String msg) {
        // Reloads page 1 without showing the spinner, unlike the delete, activity-result and
        // messageUpdate paths.
        page = 1;
        needRefresh = true;
        getData();
    }

    @Override
    public void CommentDeleteSuccess() {
        page = 1;
        needRefresh = true;
        refresh.setRefreshing(true);
        getData();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // Only a failure of the list request reaches the adapter, and any other key just stops the
        // spinner. key must not be null, since a switch on a null String throws.
        switch (key) {
            case "getMyReceivedComment":
                setListResult(null);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves the list as it is.
        if (resultCode == 200) {
            page = 1;
            needRefresh = true;
            refresh.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void messageUpdate() {
        // The spinner is shown here because this reload is not started by a swipe.
        refresh.setRefreshing(true);
        needRefresh = true;
        page = 1;
        getData();
    }

    @Override
    public void pageSelectLoading() {
        // Fetches only if no request has run since onCreate, because getData and load-more both
        // lower needRefresh.
        getData();
    }
}
