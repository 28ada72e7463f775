/*
 * Shows the user's applied events in a pull-to-refresh list. onCreate inflates the layout, binds
 * the views and builds the presenter and adapter. Every onResume and every swipe asks the
 * presenter for the list, and the presenter answers through showAppliedActivity with data or
 * through setError on failure. Each row shows club, title, address and start time, plus either an
 * open-entry marker or a four-character sign-in code, and a tap opens EventInfoActivity for that
 * event.
 */
package com.dorbeno.stjia.ui.home.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.presenter.AppliedActivityPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.AppliedActivityPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.AppliedActivityView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

/**
 * 我的报名活动
 */
public class AppliedEvensActivity extends BaseActivity implements AppliedActivityView,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Starts empty; each presenter callback replaces its contents through setRefresh.
     */
    private QuickRecycleViewAdapter<Activity> mAdapter;
    private AppliedActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_events);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must precede initView, which uses refresh, list and rootRefresh.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // event detail screen.
        getData();
    }

    private void initView() {
        supportActionToolbar(true);
        refresh.setOnRefreshListener(this);
        mPresenter = new AppliedActivityPresenterImpl(this, rootRefresh, true, true);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_applied_event, new ArrayList<>()) {
            @Override
            protected void onBindData(Context context, int position, final Activity item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadLogo(context, item.club_logo,(ImageView) helper.getView(R.id.iv_club_logo));
                helper.setText(R.id.tv_league_name,item.club_name);
                helper.setText(R.id.tv_event_name,item.activity_title);
                helper.setText(R.id.tv_event_address, AndroidUtils.getString(R.string.member_info_address,item.address));
                helper.setText(R.id.tv_event_time,item.start_time);
                // A null, empty or "open" signin shows the open card and hides the code box. Any
                // other value is read at indexes 0 to 3, so it must have at least four characters;
                // for example, "4821" shows 4, 8, 2 and 1 in the four boxes.
                if (TextUtils.isEmpty(item.signin) || TextUtils.equals(item.signin,
                        "open")) {
                    helper.setBackgroundRes(R.id.ll_container, R.mipmap.card_kaifang);
                    helper.setVisibility(R.id.ll_sign_in, false);
                    helper.setVisibility(R.id.tv_open_enter, true);
                } else {
                    helper.setBackgroundRes(R.id.ll_container, R.mipmap.card_qiandao);
                    helper.setVisibility(R.id.ll_sign_in, true);
                    helper.setVisibility(R.id.tv_open_enter, false);
                    helper.setText(R.id.tv_code1, item.signin.charAt(0) + "");
                    helper.setText(R.id.tv_code2, item.signin.charAt(1) + "");
                    helper.setText(R.id.tv_code3, item.signin.charAt(2) + "");
                    helper.setText(R.id.tv_code4, item.signin.charAt(3) + "");
                }
                // Only is_will equal to 1 shows the time-line marker. Both branches set it because
                // RecyclerView reuses row views.
                if (item.is_will == 1) {
                    helper.setVisibility(R.id.card_time_line, true);
                } else {
                    helper.setVisibility(R.id.card_time_line, false);
                }

                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id is a string parsed to an int for the "id" extra, so it must
                        // hold a decimal integer.
                        bundle.putInt("id",Integer.parseInt(item.activity_id));
                        AppliedEvensActivity.this.jumpTo(EventInfoActivity.class,bundle);
                    }
                });
            }
        };
        mAdapter.setEmptyPage(R.layout.empty_page_no_applied_event, true);
        list.setAdapter(mAdapter);
    }

    private void getData() {
        mPresenter.getApplyActivities();
    }

    @Override
    public void showAppliedActivity(ArrayList<Activity> data) {
        refresh.setRefreshing(false);
        mAdapter.setRefresh(data,data.size()+1);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // On failure the list is cleared with null and 0 rather than keeping the previous rows.
        mAdapter.setRefresh(null,0);
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
