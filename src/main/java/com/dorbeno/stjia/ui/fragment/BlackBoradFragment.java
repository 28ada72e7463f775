/*
 * Shows a paged blackboard message list with pull-to-refresh and load-more, fed by a
 * BlackBoardPresenter that answers through setBlackBoardList or setError. View creation,
 * pull-to-refresh, messageUpdate and pageSelectLoading all go through getData, which sends a
 * request only while needRefresh is set and then clears it, so repeated triggers don't refetch;
 * load-more calls the presenter directly. Results for page 1 go to the adapter's setRefresh and
 * later pages to setLoaded, ten items per page.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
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

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.BlackBoard;
import com.dorbeno.stjia.core.mvp.presenter.BlackBoardPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.BlackBoardPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.BlackBoardView;
import com.dorbeno.stjia.core.mvp.view.IMessageView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class BlackBoradFragment extends BaseFragment implements BlackBoardView, SwipeRefreshLayout.OnRefreshListener, IMessageView {
    @Bind(R.id.root_refresh) FrameLayout rootRefresh;
    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    private QuickRecycleViewAdapter<BlackBoard> mAdapter;

    private int page = 1;
    private final int num = 10;
    private ArrayList<BlackBoard> data = new ArrayList<>();
    /**
     * isInit becomes true after the first initView and stays true, so a recreated view uses the
     * other presenter constructor; needRefresh starts true from onCreate so that the first view
     * loads.
     */
    private boolean isInit,needRefresh;

    private BlackBoardPresenter mPresenter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRefresh = true;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_top_refresh_recycle_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The first view gets a presenter with rootRefresh and two true flags; a view recreated
        // after onDestroyView gets the single-argument constructor.
        if (isInit) {
            mPresenter = new BlackBoardPresenterImpl(this);
        } else {
            mPresenter = new BlackBoardPresenterImpl(this, rootRefresh, true, true);
        }
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickRecycleViewAdapter<BlackBoard>(R.layout.item_black_board, data, list) {
            @Override protected void onBindData(Context context, int position, BlackBoard item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadAvatar(context, item.sender_avatar,
                        (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_name, item.sender_name);
                helper.setText(R.id.tv_content, item.content);
                helper.setText(R.id.tv_time, item.ctime);
            }
        };
        mAdapter.setEmptyPage(R.layout.empty_page_no_blackbaord, true);
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                page++;
                // This calls the presenter directly instead of getData and clears needRefresh, so
                // the next pageSelectLoading does not request the current page again.
                needRefresh = false;
                mPresenter.getBlackBoardList(page, num);
            }
        });
        list.setAdapter(mAdapter);
        isInit = true;
        // On the first view needRefresh is still true from onCreate, so page 1 is requested; on a
        // recreated view nothing is sent unless a refresh was left pending.
        getData();
    }


    private void getData() {
        if (needRefresh) {
            needRefresh = false;
            mPresenter.getBlackBoardList(page, num);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        //解绑view
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override public void setBlackBoardList(ArrayList<BlackBoard> data) {
        dismissRefresh();
        // Only a first-page result marks position 0 as read; the cast assumes the host activity is
        // a MessageCenterActivity.
        if (page == 1) {
            ((MessageCenterActivity) getActivity()).readPosition(0);
        }
        setListResult(data);
    }

    @Override public void setError(int errorCode, String error, String key) {
        dismissRefresh();
        setListResult(null);
    }

    @Override public void onRefresh() {
        // needRefresh is forced true so getData sends the request even if the flag was already
        // consumed.
        needRefresh = true;
        page = 1;
        getData();
    }

    private void setListResult(ArrayList<BlackBoard> data) {
        if (page == 1) {
            // E.g. after two load-mores page is 3, so that result goes to setLoaded; a failure
            // arrives here as null through the same split.
            mAdapter.setRefresh(data, num);
        } else {
            mAdapter.setLoaded(data, num);
        }
    }

    @Override public void messageUpdate() {
        showRefresh();
        needRefresh = true;
        page = 1;
        getData();
    }

    @Override public void pageSelectLoading() {
        // Sends nothing unless needRefresh is still set, so selecting the page again does not
        // reload it.
        getData();
    }

    private void dismissRefresh() {
        // Posted to the view's message queue rather than set directly, so it runs on the UI
        // thread.
        refresh.post(new Runnable() {
            @Override public void run() {
                refresh.setRefreshing(false);
            }
        });
    }

    private void showRefresh() {
        // Skips the call when the spinner is already showing.
        if (!refresh.isRefreshing()) {
            refresh.setRefreshing(true);
        }
    }
}
