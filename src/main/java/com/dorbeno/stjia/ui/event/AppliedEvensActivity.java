/*
 * Screen listing the events the user has applied to. onCreate inflates and binds the views, then
 * builds the presenter and adapter. Every onResume and every swipe-to-refresh asks the presenter
 * for the list again. The presenter answers through showAppliedActivity or setError, and both stop
 * the refresh spinner before replacing the adapter contents. Each row shows either an open-entry
 * card or a four-character sign-in code, and a tap opens that event's detail screen.
 */
package com.dorbeno.stjia.ui.event;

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
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class AppliedEvensActivity extends BaseActivity implements AppliedActivityView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    private AppliedActivityPresenter mPresenter;

    private QuickRecycleViewAdapter<Activity> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_events);
        // Binding must come before initView, which uses refresh, list and rootRefresh.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user returns from
        // another screen.
        getData();
    }

    private void initView() {
        setupNavDrawer(R.id.drawer_signed_event);
        supportActionToolbar(false);
        refresh.setOnRefreshListener(this);
        // The presenter gets rootRefresh as the container it is handed for this screen, and
        // reports back through this class as the AppliedActivityView.
        mPresenter = new AppliedActivityPresenterImpl(this, rootRefresh, true, true);

        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through setRefresh once the presenter
        // answers.
        mAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_applied_event, new ArrayList<>()) {
            @Override
            protected void onBindData(Context mContext, int position, final Activity item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadLogo(mContext, item.club_logo, (ImageView) helper.getView(R.id.iv_club_logo));
                helper.setText(R.id.tv_league_name, item.club_name);
                helper.setText(R.id.tv_event_name, item.activity_title);
                helper.setText(R.id.tv_event_address, AndroidUtils.getString(R.string.member_info_address, item.address));
                helper.setText(R.id.tv_event_time, item.start_time);
                // A missing or "open" signin value means no code is shown; any other value is
                // split into one character per box, which reads charAt(0) to charAt(3), so it
                // needs at least four characters.
                if (TextUtils.isEmpty(item.signin) || TextUtils.equals(item.signin, "open")) {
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
                // The time-line marker is shown only when is_will is exactly 1.
                if (item.is_will == 1) {
                    helper.setVisibility(R.id.card_time_line, true);
                } else {
                    helper.setVisibility(R.id.card_time_line, false);
                }
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id arrives as a string and must be a decimal integer, since
                        // parseInt throws on anything else; EventInfoActivity reads it under the
                        // key "id".
                        bundle.putInt("id", Integer.parseInt(item.activity_id));
                        jumpTo(EventInfoActivity.class, bundle);
                    }
                });
            }
        };
        // Registers the layout used for the empty page when the user has applied to no events.
        mAdapter.setEmptyPage(R.layout.empty_page_no_applied_event, true);
        list.setAdapter(mAdapter);
    }

    private void getData() {
        mPresenter.getApplyActivities();
    }

    @Override
    public void showAppliedActivity(ArrayList<Activity> data) {
        // Stops the spinner whether the load came from onResume or from a swipe.
        refresh.setRefreshing(false);
        mAdapter.setRefresh(data, data.size() + 1);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // A failed load replaces the rows with null and a count of 0 instead of keeping the
        // previous list.
        mAdapter.setRefresh(null, 0);
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
