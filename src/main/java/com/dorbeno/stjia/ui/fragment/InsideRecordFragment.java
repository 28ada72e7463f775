/*
 * Shows the clubs and events a user has applied to: a grid of club logos as a list header, then a
 * paged list of events. onRefresh resets paging and asks the presenter for both lists. The
 * presenter answers through setAppliedClub, setAppliedEvent or setError, and the event data goes
 * through setListResult, which replaces or appends rows and adds or removes a header and footer.
 * The page counter is shared by refresh and load-more. The header, footer and league views are
 * inflated on first need and kept between refreshes. onResume triggers a refresh only when the
 * host activity asks for it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class InsideRecordFragment extends BaseFragment implements UserRecordView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These three fields are filled by the view binder in onCreateView and set back to null in
     * onDestroyView, so they are only usable between those calls.
     */
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.refresh_root)
    FrameLayout refreshRoot;
    /**
     * The presenter is built with refreshRoot and two true flags, and it calls back into this
     * fragment through UserRecordView.
     */
    private UserRecordPresenter mMemberPresenter;
    private QuickRecycleViewAdapter<Activity> mQuickAdapter;
    /**
     * The 1-based event page: onRefresh sets it to 1 and load-more increments it. num is the page
     * size sent with each event request.
     */
    private int page = 1;
    private final int num = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inside_record, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a UserRecordActivity for this cast. Data is reloaded only when its
        // isInsideOverdue returns true.
        if (((UserRecordActivity) getActivity()).isInsideOverdue()) {
            onRefresh();
        }
    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        mMemberPresenter = new UserRecordPresenterImpl(this, refreshRoot, true, true);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list. Rows come later through setRefresh or setLoaded
        // in setListResult.
        mQuickAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_record_event, new ArrayList<Activity>(), list) {

            @Override
            protected void onBindData(Context context, int position, final Activity item, int itemLayoutId, ViewHelper helper) {
                Picasso.with(getActivity()).load(Uri.parse(item.club_logo)).into((ImageView) helper.getView(R.id.iv_logo));
                helper.setText(R.id.tv_club_name, item.club_name);
                helper.setText(R.id.tv_event_name, item.activity_title);
                helper.setText(R.id.tv_event_address, getString(R.string.member_info_address, item.address));
                helper.setText(R.id.tv_event_time, item.start_time);
                helper.setOnClickListener(R.id.rl_event, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id is parsed with Integer.parseInt at click time, so a
                        // non-numeric id throws NumberFormatException here rather than when the
                        // row is bound.
                        bundle.putInt("id", Integer.parseInt(item.activity_id));
                        ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                    }
                });
            }

            @Override
            protected int getItemLayoutId(int position, Activity activity) {
                // This only delegates, so every row uses item_record_event.
                return super.getItemLayoutId(position, activity);
            }
        };
        mQuickAdapter.setEmptyPage(R.layout.empty_page_record, false);
        // page is incremented before the request, so setListResult sees page greater than 1 and
        // appends instead of replacing.
        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getEvents();
            }
        });
        list.setAdapter(mQuickAdapter);
    }

    private void getLeagues() {
        // The id stays 0 when no token is stored. Otherwise the token string is parsed as an int,
        // and a non-numeric token throws NumberFormatException.
        int id = 0;
        if (!TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
            id = Integer.parseInt(UserPreference.getToken(BaseApp.app));
        }
        mMemberPresenter.getApplyClubList(id);
    }

    private void getEvents() {
        int id = 0;
        if (!TextUtils.isEmpty(UserPreference.getToken(BaseApp.app))) {
            id = Integer.parseInt(UserPreference.getToken(BaseApp.app));
        }
        // This requests the current page of num events; the last argument is always 1.
        mMemberPresenter.getApplyEventList(id, page, num, 1);
    }

    /**
     * This is the container for the logo rows. It is assigned only by initLeagueView, so it
     * belongs to the current leagueLayout.
     */
    LinearLayout ll_container;

    private View initLeagueView() {
        // Inflated against list for its layout params but not attached, because the adapter adds
        // it as a header later.
        leagueLayout = LayoutInflater.from(getActivity()).inflate(R.layout.header_inside_record_league, list, false);
        ll_container = (LinearLayout) UiUtils.find(leagueLayout, R.id.ll_container);
        return leagueLayout;
    }

    private View initHeaderView() {
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_inside_record, list, false);
        return header;
    }

    private View initFooterView() {
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_user_info, list, false);
        return footer;
    }

    /**
     * These are inflated once by the init methods and reused. leagueLayout is set back to null
     * whenever the club list is empty or fails, so the next non-empty result inflates it again.
     */
    private View header;
    private View footer;
    private View leagueLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setAppliedClub(ArrayList<League> leagues) {
        // A null or empty club list removes the club header and drops the view.
        if (leagues == null || leagues.size() <= 0) {
            mQuickAdapter.removeHeaderView(leagueLayout);
            leagueLayout = null;
        } else {
            if (leagueLayout == null) {
                initLeagueView();
            }
            ViewGroup leagueLine = null;
            LinearLayout leagueContainer = null;
            View view = null;
            // Old rows are cleared first, so a repeated refresh does not stack a second set of
            // logos.
            ll_container.removeAllViews();
            // League logos are laid out four per row
            for (int i = 0; i < leagues.size(); i++) {
                // A new row starts at every multiple of four; for six clubs, rows start at i = 0
                // and i = 4.
                if (i % 4 == 0) {
                    leagueLine = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_leagues_container, ll_container, false);
                    leagueContainer = (LinearLayout) UiUtils.find(leagueLine, R.id.ll_leagues_container);
                    view = UiUtils.find(leagueLine, R.id.split);
                }
                View league = LayoutInflater.from(getActivity()).inflate(R.layout.item_league_home_logo, leagueLine, false);
                LinearLayout root = (LinearLayout) UiUtils.find(league, R.id.root);
                TextView leagueName = (TextView) UiUtils.find(league, R.id.tv_club_name);
                ImageView leagueLogo = (ImageView) UiUtils.find(league, R.id.iv_club_logo);
                leagueName.setText(leagues.get(i).club_name);
                Picasso.with(getActivity()).load(Uri.parse(leagues.get(i).club_logo)).into(leagueLogo);
                // The tag holds club_id, and the click handler casts it back to String and parses
                // it. club_id must therefore be a numeric string.
                root.setTag(leagues.get(i).club_id);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("leagueId", Integer.valueOf((String) v.getTag()));
                        ((BaseActivity) getActivity()).jumpTo(LeagueInfoActivity.class, bundle);
                    }
                });
                leagueContainer.addView(league);
                // A row is attached once it holds four logos or the last club is placed. For six
                // clubs, the first row is added at i = 3 and the second at i = 5.
                if (i % 4 == 3 || i == leagues.size() - 1) {
                    ll_container.addView(leagueLine);
                }

                // Only the row holding the last club hides its split view, so dividers appear
                // between rows but not after the final one.
                if (i == leagues.size() - 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
            // Inserted at index 0 so the club grid sits above the events header added in
            // setListResult.
            mQuickAdapter.addHeaderView(0, leagueLayout);
        }
    }

    @Override
    public void setAppliedEvent(ArrayList<Activity> data) {
        refresh.setRefreshing(false);
        setListResult(data);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // Club failures remove the club header, and event failures go through setListResult with
        // null. Any other key only stops the spinner.
        if (key == "getApplyClub") {
            mQuickAdapter.removeHeaderView(leagueLayout);
            leagueLayout = null;
        } else if (key == "getApplyEvent") {
            setListResult(null);
        }
    }

    private void setListResult(ArrayList<Activity> data) {
        if (page == 1) {
            // Page 1 replaces the rows and later pages append; 10 matches num.
            mQuickAdapter.setRefresh(data, 10);
        } else {
            mQuickAdapter.setLoaded(data, 10);
        }
        // The header and footer are added only when the adapter holds at least one event after the
        // update, and removed otherwise.
        if (mQuickAdapter.getAdapterManager().getItems().size() > 0) {
            if (header == null) {
                initHeaderView();
            }
            if (footer == null) {
                initFooterView();
            }
            mQuickAdapter.addHeaderView(header);
            mQuickAdapter.addFooterView(footer);
        } else {
            mQuickAdapter.removeFooterView(footer);
            mQuickAdapter.removeHeaderView(header);
        }
    }

    @Override
    public void onRefresh() {
        // page is reset before both requests, so the event result replaces the list instead of
        // appending to it.
        page = 1;
        getLeagues();
        getEvents();
    }

}
