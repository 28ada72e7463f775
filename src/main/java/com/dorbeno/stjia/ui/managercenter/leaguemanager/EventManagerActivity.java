/*
 * Paged list of the stored club's events, with pull-to-refresh and load-more on a RecyclerView.
 * The inner presenter requests one page by club id, page number and NUM, and sends the response
 * back through onEventListResult. That method uses the shared page field to choose between
 * replacing the list (page 1) and appending (later pages). Refresh resets page to 1, while
 * load-more increments it before each request. Each row opens apply-management or
 * sign-in-management for its event, and the publish button opens PublishEventActivity.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ActivityApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.EventManagerPresenter;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IView {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.fl_publish_event)
    FrameLayout btnPublishEvent;

    /**
     * One-based number of the most recently requested page. onEventListResult reads it to decide
     * between replace and append.
     */
    int page = 1;
    /**
     * Page size, sent as "num" in each request and also passed to the adapter with every page it
     * receives.
     */
    final int NUM = 10;

    EventManagerPresenter mPresenter;
    QuickRecycleViewAdapter<Activity> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_manager);
        ButterKnife.bind(this);
        initView();
        // mPresenter is only created inside initView, so initView must run before this first
        // request for page 1.
        mPresenter.getEventList(page);
    }

    private void initView() {
        mPresenter = new EventManagerPresenterImpl(this, rootRefresh, true, true);
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        btnPublishEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(PublishEventActivity.class);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_event_manager, new ArrayList<Activity>(), list) {
            @Override
            protected void onBindData(final Context context, int position, final Activity item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadAvatar(context, item.cover, (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_event_status, item.status);
                // Rows whose status equals the literal shown get a selected status label, so the
                // label's state-based styling can highlight them. Any other status is explicitly
                // deselected, which keeps a recycled row from showing the previous item's state.
                if (item.status.equals("进行中")) {
                    helper.getView(R.id.tv_event_status).setSelected(true);
                } else {
                    helper.getView(R.id.tv_event_status).setSelected(false);
                }
                helper.setText(R.id.league_title, item.activity_title);
                helper.setText(R.id.league_time, getString(R.string.time_profile, item.start_end_time_1));
                // The red dot shows only when the event has at least one new member application,
                // and is hidden otherwise for recycled rows.
                if (item.newMemberApply > 0) {
                    helper.setVisibility(R.id.red_dot, true);
                } else {
                    helper.setVisibility(R.id.red_dot, false);
                }
                helper.setOnClickListener(R.id.rl_apply_manager, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id is a string parsed to an int here; a non-numeric value
                        // throws NumberFormatException. Both row buttons send the same four extras
                        // and differ only in the target activity.
                        bundle.putInt("aid", Integer.valueOf(item.activity_id));
                        bundle.putString("avatar", item.cover);
                        bundle.putString("title", item.activity_title);
                        bundle.putString("time", item.start_end_time_1);
                        jumpTo(ApplyManagerActivity.class, bundle);
                    }
                });
                helper.setOnClickListener(R.id.rl_sign_in_manager, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("aid", Integer.valueOf(item.activity_id));
                        bundle.putString("avatar", item.cover);
                        bundle.putString("title", item.activity_title);
                        bundle.putString("time", item.start_end_time_1);
                        jumpTo(SignInManagerActivity.class, bundle);
                    }
                });
            }
        };
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request and is not rolled back if the request fails.
                page++;
                mPresenter.getEventList(page);
            }
        });
        list.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Resets to the first page, so the next result replaces the list rather than appending to
        // it.
        page = 1;
        mPresenter.getEventList(page);
    }

    public void onEventListResult(ArrayList<Activity> datas) {
        // Example: after two load-mores, page is 3, so the result goes to setLoaded and is
        // appended. After a pull-to-refresh, page is 1, so setRefresh replaces the list.
        refresh.setRefreshing(false);
        if (page == 1) {
            mAdapter.setRefresh(datas, NUM);
        } else {
            mAdapter.setLoaded(datas, NUM);
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Every error, whatever its key, is passed on as a null result. This stops the refresh
        // spinner and hands null to the adapter for the current page.
        onEventListResult(null);
    }

    /**
     * Non-static inner class, so it reads the activity's NUM and calls onEventListResult directly.
     */
    class EventManagerPresenterImpl extends BasePresenter implements EventManagerPresenter {

        public EventManagerPresenterImpl(IView view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "getEventList":
                    onEventListResult((ArrayList<Activity>) result.data);
                    break;
            }
        }

        @Override
        public void getEventList(int page) {
            Map<String, Object> map = new HashMap<>();
            map.put("club_id", UserPreference.getClubId(EventManagerActivity.this));
            map.put("page", page);
            map.put("num", NUM);
            requestData(RetrofitWapper.getInstance().getNetService(ActivityApi.class).getList(map), "getEventList");
        }
    }
}
