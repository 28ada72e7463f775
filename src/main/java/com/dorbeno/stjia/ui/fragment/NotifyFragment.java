/*
 * Shows a paged list of notifications with pull-to-refresh and load-more, fetched through a
 * NotificationPresenter that answers with setNotifications or setError. The shared page counter
 * decides where a result goes: page 1 replaces the adapter's rows and marks position 2 read in the
 * host MessageCenterActivity, while higher pages append. The needRefresh flag gates getDate, so
 * pageSelectLoading fetches only once after creation. Refresh and messageUpdate reset page to 1
 * and fetch at once, and load-more bypasses the gate and asks for the next page directly.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Notification;
import com.dorbeno.stjia.core.mvp.presenter.NotificationPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.NotificationPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.IMessageView;
import com.dorbeno.stjia.core.mvp.view.NotificationView;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class NotifyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NotificationView, IMessageView {
    /**
     * Owned by the fragment rather than the view, so the entries outlive onDestroyView and back
     * each new adapter.
     */
    private ArrayList<Notification> data = new ArrayList<>();
    @Bind(R.id.root_refresh) FrameLayout rootRefresh;
    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;
    QuickRecycleViewAdapter<Notification> mAdapter;
    NotificationPresenter mPresenter;
    private boolean isInit,needRefresh;
    /**
     * Next page to request; each request asks for num (10) items.
     */
    int page = 1;
    final  int num = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so that the first pageSelectLoading triggers the initial page-1 load.
        needRefresh = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_top_refresh_recycle_list, null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        // isInit becomes true at the end of the first initView. The first view gets the presenter
        // built with rootRefresh and both flags true, and a recreated view gets the
        // single-argument constructor.
        if (isInit){
            mPresenter = new NotificationPresenterImpl(this);
        }else {
            mPresenter = new NotificationPresenterImpl(this,rootRefresh,true,true);
        }
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter= new QuickRecycleViewAdapter<Notification>(R.layout.item_notification,data,list) {
            @Override
            protected void onBindData(Context context, int position, Notification item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_time,item.time);
                // Empty or null titles hide the title view, so a recycled row never keeps another
                // item's title.
                if (!TextUtils.isEmpty(item.title))
                {
                    helper.setVisibility(R.id.tv_title,true);
                    helper.setText(R.id.tv_title,item.title);
                }
                else helper.setVisibility(R.id.tv_title,false);
                helper.setText(R.id.tv_content,item.content);
            }
        };
        mAdapter.setEmptyPage(R.layout.empty_page_no_notification,true);
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Goes straight to the presenter, and clearing the flag keeps a later
                // pageSelectLoading from requesting again. Example: after page 1, scrolling to the
                // end requests page 2 with num 10.
                needRefresh =false;
                page++;
                mPresenter.getNotifications(page,num);
            }
        });
        list.setAdapter(mAdapter);
        isInit = true;
    }

    /**
     * The flag is cleared before the request, so further calls do nothing until a refresh
     * or update sets it again.
     */
    private void getDate() {
        if (needRefresh){
            needRefresh = false;
            mPresenter.getNotifications(page,num);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told before unbind clears the view fields.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        needRefresh = true;
        page = 1;
        getDate();
    }

    private void setListResult(ArrayList<Notification> data){
        // Example: a page-1 result goes to setRefresh and replaces the list, while a page-3 result
        // goes to setLoaded and is appended. num is passed along as the page size.
        if (page == 1)
            mAdapter.setRefresh(data,num);
        else {
            mAdapter.setLoaded(data,num);
        }
    }

    @Override
    public void setNotifications(ArrayList<Notification> data) {
        refresh.setRefreshing(false);
        // The cast requires the host to be MessageCenterActivity, and only a first-page result
        // marks position 2 read.
        if(page == 1)((MessageCenterActivity)getActivity()).readPosition(2);
        setListResult(data);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // A null result takes the same page-1 or later-page route as a real one.
        setListResult(null);

    }

    @Override
    public void messageUpdate() {
        // The spinner is shown here because this reload is not started by a swipe.
        refresh.setRefreshing(true);
        needRefresh = true;
        page = 1;
        getDate();
    }

    @Override
    public void pageSelectLoading() {
        getDate();
    }
}
