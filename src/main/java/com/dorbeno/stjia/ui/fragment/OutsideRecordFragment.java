/*
 * Lists the events that getApplyEventList returns for the id held in UserPreference's token, ten
 * per page, with pull-to-refresh. initView only builds the presenter and adapter. The first load
 * comes from onResume, when the hosting UserRecordActivity reports isOutsideOverdue, or from a
 * pull-to-refresh. getEvents shows the spinner and requests the current page. setAppliedEvent or
 * setError then stop it and pass the rows to setListResult, which uses setRefresh on page 1 and
 * setLoaded otherwise.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
import android.net.Uri;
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserRecordActivity;
import com.dorbeno.stjia.ui.fragment.presenter.UserRecordPresenter;
import com.dorbeno.stjia.ui.fragment.presenter.UserRecordPresenterImpl;
import com.dorbeno.stjia.ui.fragment.view.UserRecordView;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OutsideRecordFragment extends BaseFragment implements UserRecordView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.list)
    RecyclerView list;

    private QuickRecycleViewAdapter<Activity> mQuickAdapter;
    private UserRecordPresenter mMemberPresenter;
    /**
     * Page number of the latest request. onRefresh resets it to 1, and both paging paths raise it.
     */
    private int page = 1;
    private final int num = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_out_side_record, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to UserRecordActivity, so any other host throws ClassCastException.
        // When the host reports isOutsideOverdue, the list reloads from page 1.
        if (((UserRecordActivity) getActivity()).isOutsideOverdue()) {
            onRefresh();
        }
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        mMemberPresenter = new UserRecordPresenterImpl(this, rootRefresh, true, true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        //初始化adaper
        mQuickAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_record_event, new ArrayList<Activity>(), list) {
            @Override
            protected void onBindData(Context mContext, final int position, final Activity item, int itemLayoutId, ViewHelper helper) {
                // Binding also drives paging, alongside the load-more listener below. For example,
                // if getItemCount() returns 12, binding position 10 advances page and fetches.
                if (position == getItemCount() - 2) {
                    page++;
                    getEvents();
                }
                Picasso.with(getActivity()).load(Uri.parse(item.club_logo)).into((ImageView)helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_club_name, item.club_name);
                helper.setText(R.id.tv_event_name, item.activity_title);
                helper.setText(R.id.tv_event_address, getString(R.string.member_info_address, item.address));
                helper.setText(R.id.tv_event_time, item.start_time);
                helper.setOnClickListener(R.id.rl_event, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id is parsed into the int extra, and a non-numeric value throws
                        // NumberFormatException on tap.
                        bundle.putInt("id", Integer.parseInt(item.activity_id));
                        ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                    }
                });
            }
        };
        mQuickAdapter.setEmptyPage(R.layout.empty_page_record,true);
        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getEvents();
            }
        });
        list.setAdapter(mQuickAdapter);
        mQuickAdapter.addHeaderView(initHeaderView());
        mQuickAdapter.addFooterView(initFooterView());
    }

    private void getEvents() {
        // The spinner shows for every request, including later pages.
        refresh.setRefreshing(true);
        // The id stays 0 when no token is stored, and a non-numeric token throws
        // NumberFormatException.
        int id= 0;
        if (!TextUtils.isEmpty(UserPreference.getToken(BaseApp.app)))
            id = Integer.parseInt(UserPreference.getToken(BaseApp.app));
        mMemberPresenter.getApplyEventList(id, page, num,2);
    }

    private View initHeaderView() {
        // Inflating against list with attachToRoot false gives RecyclerView layout params without
        // adding the view to list.
        return LayoutInflater.from(getActivity()).inflate(R.layout.header_outside_record,list,false);
    }

    private View initFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.footer_user_info,list,false);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setAppliedClub(ArrayList<League> datas) {

    }

    @Override
    public void setAppliedEvent(ArrayList<Activity> data) {
        refresh.setRefreshing(false);
        setListResult(data);
    }

    private void setListResult(ArrayList<Activity> data) {
        // Example: a refresh or first load has page 1 and goes to setRefresh, while page 2 or more
        // goes to setLoaded.
        if (page == 1) {
            mQuickAdapter.setRefresh(data, num);
        } else {
            mQuickAdapter.setLoaded(data, num);
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // A failure reaches the adapter as a null result for the current page, by the same path a
        // success takes.
        refresh.setRefreshing(false);
        setListResult(null);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list through setRefresh.
        page = 1;
        getEvents();
    }

}
