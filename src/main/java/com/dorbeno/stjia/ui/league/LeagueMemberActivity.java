/*
 * Lists a club's members page by page with pull-to-refresh and load-more: it asks a presenter for
 * a page and gets the answer back through setMembers or setError. The page counter is shared
 * state: refresh resets it to 1, load-more increments it, and setListResult reads it to either
 * replace or append rows. A refresh asked for during a load-more is held in refreshPending and
 * replayed once that response arrives.
 */
package com.dorbeno.stjia.ui.league;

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
import com.dorbeno.stjia.core.mvp.model.Member;
import com.dorbeno.stjia.core.mvp.presenter.MemberListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.MemberListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.MemberListView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.events.RefreshMemberListDate;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.MemberManagerActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LeagueMemberActivity extends BaseActivity implements MemberListView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.lv_members)
    RecyclerView lvMembers;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    public static final String CLUB_ID = "clubId";
    public static final String FROM_MANAGE_PAGE = "fromManagePage";

    private QuickRecycleViewAdapter<Member> mAdapter;

    private int clubId = -1;
    /**
     * 1-based page of the next response; num is the page size sent to both the presenter and the
     * adapter.
     */
    private int page = 1;
    private int num = 15;

    private MemberListPresenter mPresenter;
    private boolean isFromManagePage;
    /**
     * True from onLoadMore until the next result or error; refreshPending marks a refresh asked
     * for in that window.
     */
    private boolean loadingMore;
    private boolean refreshPending;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_member);
        ButterKnife.bind(this);
        clubId = getIntent().getIntExtra(CLUB_ID, -1);
        isFromManagePage = getIntent().getBooleanExtra(FROM_MANAGE_PAGE, false);
        initView();
        // Registered after initView, so no bus event reaches onRefresh before the presenter and
        // adapter exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(RefreshMemberListDate data) {
        onRefresh();
    }

    private void initView() {
        supportActionToolbar(true);
        // The manager title is used only when the stored preference value is positive and the
        // intent flag is set.
        if (UserPreference.getMtyle(this) > 0 && isFromManagePage) {
            setTitle(R.string.league_member_manager);
        }
        refresh.setOnRefreshListener(this);
        mPresenter = new MemberListPresenterImpl(this, rootRefresh, true, true);
        lvMembers.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<Member>(R.layout.item_league_member, new ArrayList<Member>(), lvMembers) {
            @Override
            protected void onBindData(Context context, final int position, final Member item, int itemLayoutId, ViewHelper helper) {
                if (item != null) {
                    ImageView img = helper.getView(R.id.riv_header);
                    ImageLoader.loadAvatar(LeagueMemberActivity.this, item.avatar, img);
                    helper.setText(R.id.tv_member_name, item.nickname);
                    // Only a duty equal to the literal title string gets the dedicated badge; any
                    // other duty text is written into the plain badge.
                    if(TextUtils.equals(item.duty ,"社长")) {
                        helper.setVisibility(R.id.iv_proprieter, true);
                        helper.setVisibility(R.id.iv_member, false);
                    }else  {
                        helper.setVisibility(R.id.iv_proprieter, false);
                        helper.setVisibility(R.id.iv_member, true);
                        helper.setText(R.id.iv_member, item.duty);
                    }
                    // Hidden on the row at position getItemCount() - 1 and shown on every other;
                    // both branches are set because recycled rows keep their old visibility.
                    if (position == getItemCount() - 1) {
                        helper.setVisibility(R.id.split, false);
                    } else {
                        helper.setVisibility(R.id.split, true);
                    }
                    helper.getRootView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // From the manage page the member's id, department and duty go to the
                            // manager screen; otherwise an analytics event is logged and only the
                            // id goes to the profile screen.
                            if(isFromManagePage) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("fansId", Integer.parseInt(item.fans_id));
                                bundle.putString("department", item.mdname);
                                bundle.putString("duty", item.duty);
                                jumpTo(MemberManagerActivity.class, bundle);
                            }else {
                                MobclickAgent.onEvent(LeagueMemberActivity.this, "STJ_App_SchoolClubs_FansDetail");/** 增加用户查看社团伙伴详情数据统计 */
                                Bundle bundle = new Bundle();
                                bundle.putInt("fansId", Integer.parseInt(item.fans_id));
                                jumpTo(UserInfoActivity.class, bundle);
                            }
                        }
                    });
                }
            }
        };
        //加载更多
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Set before page++ so a refresh arriving meanwhile is deferred rather than
                // resetting page under this request.
                loadingMore = true;
                page++;
                getData();
            }
        });
        lvMembers.setAdapter(mAdapter);
        refresh.setRefreshing(true);
        getData();
    }

    private void getData() {
        mPresenter.getMembers(clubId, page, num);
    }
    @Override
    public void setMembers(ArrayList<Member> datas){
        refresh.setRefreshing(false);
        setListResult(datas);
    }


    //处理返回结果
    private void setListResult(ArrayList<Member> datas) {
        if (page == 1) {
            mAdapter.setRefresh(datas, num);
        } else {
            mAdapter.setLoaded(datas, num);
        }
        loadingMore = false;
        // Example: page 3 is loading when the user pulls to refresh, so refreshPending is set;
        // page 3's rows are appended above, loadingMore is cleared, and only then onRefresh resets
        // page to 1 and reloads. Resetting earlier would send page 3's rows through setRefresh and
        // replace the list with them.
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        setListResult(null);
    }

    @Override
    public void onRefresh() {
        if (loadingMore) {
            refreshPending = true;
            return;
        }
        page = 1;
        getData();
    }
}
