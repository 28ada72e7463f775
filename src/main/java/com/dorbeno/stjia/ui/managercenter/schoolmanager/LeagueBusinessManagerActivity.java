/*
 * Shows a paged list of league business items, each opening a detail or audit screen when tapped.
 * initView builds the adapter and requests page 1; the presenter answers through
 * showLeagueBusinessView or setError, and both go to setListResult, which replaces the list when
 * page is 1 and appends otherwise. Pull-to-refresh and a RefreshAuditData event reset page to 1,
 * while load-more advances it. EventBus registration spans onCreate to onDestroy.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.events.RefreshAuditData;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueBusiness;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner.LeagueBusinessManagerPresenter;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner.LeagueBusinessMangerPresenterImpl;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.view.LeagueBusinessManagerView;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 联盟业务管理
 */
public class LeagueBusinessManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LeagueBusinessManagerView {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    QuickRecycleViewAdapter<LeagueBusiness> mAdapter;

    LeagueBusinessManagerPresenter presenter;

    /**
     * Current page, starting at 1. setListResult reads it when a response arrives, so it is
     * changed before each request.
     */
    private int page = 1;
    private int pageNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_business_manager);
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
    }

    /**
     * Called through EventBus, for instance after LeagueOpenAuditActivity reports a successful
     * audit. It shows the spinner itself because onRefresh does not, then reloads from page 1.
     */
    public void onEvent(RefreshAuditData event) {
        //刷新
        this.refresh.setRefreshing(true);
        onRefresh();
    }

    private void initView() {
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The row layout is picked per item by getItemLayoutId below, and onBindData switches on
        // that same id.
        mAdapter = new QuickRecycleViewAdapter<LeagueBusiness>(0, new ArrayList<LeagueBusiness>(), list) {
            @Override
            protected void onBindData(Context context, int position, final LeagueBusiness item, int itemLayoutId, ViewHelper helper) {
                switch (itemLayoutId) {
                    // Rows of obj_type 11: the click passes obj_id to LeagueOpenAuditActivity
                    // under its LEAGUE_ID key.
                    case R.layout.item_league_business_manager1:
                        helper.setText(R.id.tv_time, item.ctime);
                        helper.setText(R.id.tv_title, item.comment);
                        helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(LeagueOpenAuditActivity.LEAGUE_ID, item.obj_id);
                                jumpTo(LeagueOpenAuditActivity.class, bundle);
                            }
                        });
                        break;
                    // Rows of obj_type 1 read their display fields from obj_con; the click opens
                    // EventInfoActivity with the same obj_id and an operate flag set to true.
                    case R.layout.item_league_business_manager:
                        ImageLoader.loadAvatar(context, item.obj_con.cover, (ImageView) helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.league_title, item.obj_con.title);
                        helper.setText(R.id.league_time, getString(R.string.time_profile, item.obj_con.start_time + " 至 " + item.obj_con.end_time_form));
                        helper.getRootView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("operate", true);
                                bundle.putInt("id", item.obj_id);
                                jumpTo(EventInfoActivity.class, bundle);
                            }
                        });
                        break;
                }
            }

            @Override
            protected int getItemLayoutId(int position, LeagueBusiness leagueBusiness) {
                // Only obj_type 1 and 11 get a layout; any other type leaves id at 0, which no
                // case in onBindData matches, so such a row gets no bound data.
                int id = 0;
                switch (leagueBusiness.obj_type) {
                    case 1:
                        id = R.layout.item_league_business_manager;
                        break;
                    case 11:
                        id = R.layout.item_league_business_manager1;
                        break;
                }
                return id;
            }
        };

        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so the response is appended: after the first load,
                // page 2 is asked for with pageNum 10.
                page += 1;
                presenter.getLeagueBusinessInfo(page, pageNum);
            }
        });
        list.setAdapter(mAdapter);
        presenter = new LeagueBusinessMangerPresenterImpl(this, rootRefresh, true, true);
        // Initial load of page 1; its result arrives through showLeagueBusinessView or setError.
        presenter.getLeagueBusinessInfo(page, pageNum);
    }

    @Override
    public void onRefresh() {
        // Back to 1 so the next result replaces the list instead of appending.
        page = 1;
        presenter.getLeagueBusinessInfo(page, pageNum);
    }

    @Override
    public void showLeagueBusinessView(ArrayList<LeagueBusiness> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // A failed load goes to the adapter as a null list through the same path as a success,
        // with the current page choosing refresh or load-more; the code, message and key are
        // ignored.
        setListResult(null);
    }

    private void setListResult(ArrayList<LeagueBusiness> datas) {
        if (page == 1) {
            mAdapter.setRefresh(datas, pageNum);
        } else {
            mAdapter.setLoaded(datas, pageNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
