/*
 * Shows a school home screen made of four sections: a banner carousel with a caption, up to five
 * hot clubs, a horizontal strip of star fans and a list of recent activities. onCreateView binds
 * the widgets, registers with EventBus, builds the presenter and fires all four requests through
 * getDate, which pull-to-refresh and onResume also call. Each result callback, or setError keyed
 * by request name, fills or hides one section, raises that section's done flag and empty flag,
 * then calls isComplete. Once all four done flags are up, isComplete picks an empty page,
 * activities only or the full screen, and resets the flags. Taps open detail screens through
 * BaseActivity.jumpTo.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.Fans;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.presenter.MainPageSchoolPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.MainPageSchoolPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.MainPageSchoolView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.events.EventsRefershEvent;
import com.dorbeno.stjia.ui.WebViewActivity;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventListActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;
import com.dorbeno.stjia.widget.customview.banner.MainPageImageBanner;
import com.dorbeno.stjia.widget.customview.banner.base.BaseBanner;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 校园首页
 */
public class SchoolFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MainPageSchoolView {

    /**
     * The view fields below are set by ButterKnife.bind and nulled by ButterKnife.unbind, so they
     * can be used only between onCreateView and onDestroyView.
     */
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.banner)
    MainPageImageBanner banner;
    @Bind(R.id.tv_banner)
    TextView tvBanner;

    /**
     * Five logo and title pairs, one per hot-club slot. Slot n shows leagues.get(n - 1) and is
     * hidden when the list is shorter than n.
     */
    @Bind(R.id.iv_club_logo1)
    ImageView ivClubLogo1;
    @Bind(R.id.iv_club_title1)
    TextView ivClubTitle1;

    @Bind(R.id.iv_club_logo2)
    ImageView ivClubLogo2;
    @Bind(R.id.iv_club_title2)
    TextView ivClubTitle2;

    @Bind(R.id.iv_club_logo3)
    ImageView ivClubLogo3;
    @Bind(R.id.iv_club_title3)
    TextView ivClubTitle3;

    @Bind(R.id.iv_club_logo4)
    ImageView ivClubLogo4;
    @Bind(R.id.iv_club_title4)
    TextView ivClubTitle4;

    @Bind(R.id.iv_club_logo5)
    ImageView ivClubLogo5;
    @Bind(R.id.iv_club_title5)
    TextView ivClubTitle5;

    @Bind(R.id.ll_event_container)
    LinearLayout llEventContainer;

    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.rv_star)
    RecyclerView rvStar;
    @Bind(R.id.rl_event_more)
    RelativeLayout rlEventMore;
    @Bind(R.id.rl_club1)
    RelativeLayout rlClub1;
    @Bind(R.id.rl_club2)
    RelativeLayout rlClub2;
    @Bind(R.id.rl_club3)
    RelativeLayout rlClub3;
    @Bind(R.id.rl_club4)
    RelativeLayout rlClub4;
    @Bind(R.id.rl_club5)
    RelativeLayout rlClub5;
    @Bind(R.id.iv_no_more)
    ImageView ivNoMore;
    @Bind(R.id.card_hot_league)
    CardView cardHotLeague;
    @Bind(R.id.ll_school)
    LinearLayout llSchool;
    @Bind(R.id.fl_empty)
    FrameLayout flEmpty;
    /**
     * The list the star adapter is built on. setStarList refreshes the strip through the adapter
     * manager rather than by writing to this field.
     */
    private ArrayList<Fans> Fans = new ArrayList<>();
    /**
     * Flags come in pairs per section. isX is the done flag, true once that request has answered
     * with data, no data or an error. isNoX is the empty flag, true when the section got no items
     * or failed. isComplete waits for all four done flags, reads the empty flags to choose the
     * layout, and then clears both kinds.
     */
    private boolean isStarList;
    private boolean isNoStarList;
    private boolean isBannerList;
    private boolean isNoBannerList;
    private boolean isHotList;
    private boolean isNoHotList;
    private boolean isRecentActivities;
    private boolean isNoRecentActivities;
    private MainPageSchoolPresenter mPresenter;
    /**
     * Hot clubs from the latest setHotList. jumpToLeagueInfo indexes this list by the tapped row.
     */
    private ArrayList<League> leagues;
    /**
     * Banner items from the latest non-empty setBanner. Both the click handler and the page
     * listener index this list by carousel position.
     */
    private ArrayList<BannerItem> banners;
    /**
     * Stops a second page listener from being added when setBanner runs again on the same
     * carousel. It is cleared in onDestroyView because a recreated view brings a new carousel with
     * no listener.
     */
    private boolean isBannerListenerAdded;
    /**
     * Argument key. When it is true, the more-activities row is hidden both at setup and every
     * time setActivities runs.
     */
    public static final String OTHER_SCHOOL_HOME = "otherSchoolHome";
    private boolean isOtherSchoolHome;


    /**
     * Reload started by an EventsRefershEvent. The star, hot and banner sections are marked done
     * in advance and only activities are requested, so isComplete acts as soon as activities
     * answer. The empty flags were cleared at the end of the last round, so only the activities
     * result can change the layout in this round.
     */
    public void onEvent(EventsRefershEvent event) {
        isStarList = true;
        isHotList = true;
        isBannerList = true;
        isRecentActivities = false;
        mPresenter.getMainPageActivities(1, 8);
    }

    /**
     * Binding has to come before registration and initContentView, because both onEvent and the
     * setup code touch bound views. The registration is undone in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initContentView(view);
        return view;
    }

    private void initContentView(View view) {
        // The arguments may be absent, and a missing key reads as false, so such a fragment
        // behaves as if OTHER_SCHOOL_HOME were false.
        Bundle bundle = getArguments();
        if (bundle != null&& bundle.getBoolean(OTHER_SCHOOL_HOME, false)) {
            isOtherSchoolHome = true;
            rlEventMore.setVisibility(View.GONE);
        }
        // The presenter gets this fragment as its view and answers through setBanner, setHotList,
        // setStarList, setMainPageActivities or setError.
        mPresenter = new MainPageSchoolPresenterImpl(this, rootRefresh, true, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStar.setNestedScrollingEnabled(false);
        rvStar.setLayoutManager(linearLayoutManager);
        // Each star row shows the avatar and the apply count and opens that fan's profile.
        QuickRecycleViewAdapter<Fans> adapter = new QuickRecycleViewAdapter<Fans>(R.layout.item_star, Fans) {
            @Override
            protected void onBindData(Context context, int position, final Fans item, int itemLayoutId, ViewHelper helper) {
                // Avatar loading is skipped when the URL is null or empty.
                if (!TextUtils.isEmpty(item.fans_avatar))
                    ImageLoader.loadAvatar(getActivity(), item.fans_avatar, (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_times, item.apply_num);
                helper.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_Star");
                        Bundle bundle = new Bundle();
                        // fans_id must be a decimal integer string, or Integer.valueOf throws
                        // NumberFormatException.
                        bundle.putInt("fansId", Integer.valueOf(item.fans_id));
                        ((BaseActivity) getActivity()).jumpTo(UserInfoActivity.class, bundle);
                    }
                });
            }
        };
        // Inflated against the strip, so the placeholder keeps its own narrow width.
        adapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_horizontal_placeholder, rvStar, false));
        rvStar.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh, which reruns getDate.
        refresh.setOnRefreshListener(this);
        // The five club rows and the more row all share onClick, which tells them apart by view
        // id.
        rlClub1.setOnClickListener(this);
        rlClub2.setOnClickListener(this);
        rlClub3.setOnClickListener(this);
        rlClub4.setOnClickListener(this);
        rlClub5.setOnClickListener(this);
        // The carousel position is passed straight to itemBannerClick, which indexes banners with
        // it.
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                itemBannerClick(position);
            }
        });
        rlEventMore.setOnClickListener(this);
        // Initial load. Unlike onResume, this does not turn the spinner on.
        getDate();
    }

    /**
     * Starts the four section requests. Their order does not matter: each answer sets only its own
     * flags, and isComplete waits for all four.
     */
    private void getDate() {
        mPresenter.getHotList();
        mPresenter.getBannerList(1);
        mPresenter.getMainPageActivities(1, 8);
        mPresenter.getStarList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Globals.showRefreshHome is a one-shot request. It is cleared before reloading so later
        // resumes do not reload again, and the spinner started here is stopped in isComplete.
        if (Globals.showRefreshHome) {
            Globals.showRefreshHome = false;
            refresh.setRefreshing(true);
            getDate();
        }
        // Carousel autoplay resumes on every resume and is paused again in onPause.
        banner.goOnScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.pauseScroll();
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the presenter is notified, the listener flag is reset so a new view's
        // carousel gets its own listener, the views are unbound, and the EventBus registration is
        // dropped.
        super.onDestroyView();
        mPresenter.onViewDestroyed();
        isBannerListenerAdded = false;
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * count is the total number of activities, and activities holds the rows returned. Example:
     * count 12 with 8 items shows the more row; count 8 with 8 items shows the no-more image
     * instead. A count of 0 or less hides the list and marks activities as empty.
     */
    private void setActivities(ArrayList<Activity> activities, int count) {
        if (count > 0) {
            llEventContainer.setVisibility(View.VISIBLE);
            isNoRecentActivities = false;
            // On another school's home, neither the more row nor the no-more image appears.
            if (isOtherSchoolHome) {
                rlEventMore.setVisibility(View.GONE);
                ivNoMore.setVisibility(View.GONE);
            } else {
                if (activities.size() < count) {
                    rlEventMore.setVisibility(View.VISIBLE);
                    ivNoMore.setVisibility(View.GONE);
                } else {
                    rlEventMore.setVisibility(View.GONE);
                    ivNoMore.setVisibility(View.VISIBLE);
                }
            }
            // Old rows are removed first, so a reload replaces the list instead of appending to
            // it.
            llEventContainer.removeAllViews();
            for (int i = 0; i < activities.size(); i++) {
                // Each row is inflated against the container so it takes its layout params from
                // it, and it is attached only after it has been filled.
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_event, llEventContainer, false);
                LinearLayout ll_root = UiUtils.find(item, R.id.ll_root);
                ImageView ivOver = UiUtils.find(item, R.id.iv_over);
                // This local shadows the banner field. Inside the loop, banner means the row's
                // poster image, not the carousel.
                ImageView banner = UiUtils.find(item, R.id.iv_banner_icon);
                ImageView loge = UiUtils.find(item, R.id.iv_club_logo);
                TextView clubName = UiUtils.find(item, R.id.tv_club_name);
                TextView publishTime = UiUtils.find(item, R.id.tv_publish_time);
                TextView activityTitle = UiUtils.find(item, R.id.tv_event_title);
                TextView activityInfo = UiUtils.find(item, R.id.tv_event_content);
                TextView publishTag = UiUtils.find(item, R.id.tv_publish_tag);
                TextView activityTag = UiUtils.find(item, R.id.tv_tag);
                TextView likes = UiUtils.find(item, R.id.tv_likes);
                // activity_id must parse as an int. It is captured as final so each row's listener
                // opens its own activity.
                final int activityId = Integer.valueOf(activities.get(i).activity_id);
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", activityId);
                        ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                    }
                });

                ImageLoader.loadPoster(getActivity(), activities.get(i).cover, banner);
                ImageLoader.loadLogo(getActivity(), activities.get(i).club_logo, loge);
                clubName.setText(activities.get(i).club_name);
                activityTitle.setText(activities.get(i).activity_title);
                activityInfo.setText(activities.get(i).activity_summary);
                activityTag.setText(activities.get(i).activity_category_name);
                // show_num must parse as an int, and it is formatted by
                // NumberProcess.showLimitPlus before display.
                likes.setText(NumberProcess.showLimitPlus(Integer.parseInt(activities.get(i).show_num)));
                // A status equal to the event_over_status string marks a finished activity: the
                // over badge replaces the publish tag and the start time is shown. Any other
                // status shows the publish time.
                if (TextUtils.equals(activities.get(i).status, AndroidUtils.getString(R.string.event_over_status))) {
                    ivOver.setVisibility(View.VISIBLE);
                    publishTag.setVisibility(View.GONE);
                    publishTime.setText(activities.get(i).start_time);
                } else {
                    ivOver.setVisibility(View.GONE);
                    publishTag.setVisibility(View.VISIBLE);
                    publishTime.setText(activities.get(i).publish_time);
                }
                llEventContainer.addView(item);
            }
        } else {
            llEventContainer.setVisibility(View.GONE);
            isNoRecentActivities = true;
        }
    }

    @Override
    public void onRefresh() {
        getDate();
    }

    @Override
    public void onClick(View v) {
        // Every club row logs the same analytics event and differs only in the league index. The
        // more row opens the full activity list.
        switch (v.getId()) {
            case R.id.rl_club1:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotClubs");
                jumpToLeagueInfo(0);
                break;
            case R.id.rl_club2:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotClubs");
                jumpToLeagueInfo(1);
                break;
            case R.id.rl_club3:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotClubs");
                jumpToLeagueInfo(2);
                break;
            case R.id.rl_club4:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotClubs");
                jumpToLeagueInfo(3);
                break;
            case R.id.rl_club5:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotClubs");
                jumpToLeagueInfo(4);
                break;
            case R.id.rl_event_more:
                MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_MoreActivities");
                ((BaseActivity) getActivity()).jumpTo(EventListActivity.class);
                break;
        }
    }

    /**
     * Indexes 0 to 4 map to rows rl_club1 to rl_club5. setHotList hides every row at or beyond
     * leagues.size(), so a visible row's index is always in range.
     */
    private void jumpToLeagueInfo(int index) {
        Bundle bundle = new Bundle();
        // club_id must parse as an int.
        bundle.putInt("leagueId", Integer.valueOf(leagues.get(index).club_id));
        ((BaseActivity) getActivity()).jumpTo(LeagueInfoActivity.class, bundle);
    }

    /**
     * banner_type picks the target. 1 opens an activity with banner_id as id. 2 opens a news page
     * with banner_id as newsid. 3 opens a web page with url, cover, desc and title. Type 3 without
     * a URL, and any other type, do nothing beyond logging the analytics event.
     */
    private void itemBannerClick(int position) {
        MobclickAgent.onEvent(SchoolFragment.this.getContext(), "STJ_App_Campus_HotActivities");
        Bundle bundle;
        switch (banners.get(position).banner_type) {
            case 1:
                bundle = new Bundle();
                bundle.putInt("id", Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putInt("newsid", Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity) getActivity()).jumpTo(NewsInfoFlexibleActivity.class, bundle);
                break;
            case 3:
                String webUrl = banners.get(position).banner_url;
                if (!TextUtils.isEmpty(webUrl)){
                    bundle = new Bundle();
                    bundle.putString("url", webUrl);
                    bundle.putString("imgUrl", banners.get(position).cover);
                    bundle.putString("content", banners.get(position).desc);
                    bundle.putString("title", banners.get(position).title);
                    ((BaseActivity) getActivity()).jumpTo(WebViewActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Non-empty data shows the carousel and caption, stores the list and starts scrolling. An
     * empty list hides both. Either way the banner section is marked done.
     */
    @Override
    public void setBanner(ArrayList<BannerItem> datas) {
        //若是banner布局不为空并且有数据的情况
        if (banner != null && datas.size() > 0) {
            isNoBannerList = false;
            //banner设置显示
            banner.setVisibility(View.VISIBLE);
            tvBanner.setVisibility(View.VISIBLE);
            banners = datas;
            // The listener reads the banners field each time it is called, so it sees the newest
            // list without being added again.
            if (!isBannerListenerAdded) {
            isBannerListenerAdded = true;
            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The check skips the caption update once unbind has nulled tvBanner.
                    if (tvBanner != null) {
                        tvBanner.setText(banners.get(position).title);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            }
            banner.setSource(banners);
            //调用滚动
            banner.startScroll();
            isBannerList = true;
            isComplete();

        } else {
            isNoBannerList = true;
            //无数据设置隐藏banner
            banner.setVisibility(View.GONE);
            tvBanner.setVisibility(View.GONE);
            isBannerList = true;
            isComplete();
        }
    }

    /**
     * The empty flag for activities is already set inside setActivities from count, so only the
     * done flag is raised here.
     */
    @Override
    public void setMainPageActivities(ArrayList<Activity> datas, int count) {
        setActivities(datas, count);
        isRecentActivities = true;
        isComplete();
    }

    /**
     * Clubs fill fixed slots in list order, and entries past the fifth are ignored.
     */
    @Override
    public void setHotList(ArrayList<League> datas) {
        leagues = datas;
        //有热门联盟就显示
        if (leagues.size() > 0) {
            isNoHotList = false;
            cardHotLeague.setVisibility(View.VISIBLE);
            // Example: with three leagues, rows 1 to 3 are filled and rows 4 and 5 are hidden.
            if (datas.size() > 0) {
                rlClub1.setVisibility(View.VISIBLE);
                ivClubTitle1.setText(datas.get(0).club_name);
                ImageLoader.loadLogo(getActivity(), datas.get(0).club_logo, ivClubLogo1);
            } else
                rlClub1.setVisibility(View.GONE);
            if (datas.size() > 1) {
                rlClub2.setVisibility(View.VISIBLE);
                ivClubTitle2.setText(datas.get(1).club_name);
                ImageLoader.loadLogo(getActivity(), datas.get(1).club_logo, ivClubLogo2);
            } else
                rlClub2.setVisibility(View.GONE);
            if (datas.size() > 2) {
                rlClub3.setVisibility(View.VISIBLE);
                ivClubTitle3.setText(datas.get(2).club_name);
                ImageLoader.loadLogo(getActivity(), datas.get(2).club_logo, ivClubLogo3);
            } else
                rlClub3.setVisibility(View.GONE);
            if (datas.size() > 3) {
                rlClub4.setVisibility(View.VISIBLE);
                ivClubTitle4.setText(datas.get(3).club_name);
                ImageLoader.loadLogo(getActivity(), datas.get(3).club_logo, ivClubLogo4);
            } else
                rlClub4.setVisibility(View.GONE);
            if (datas.size() > 4) {
                rlClub5.setVisibility(View.VISIBLE);
                ivClubTitle5.setText(datas.get(4).club_name);
                ImageLoader.loadLogo(getActivity(), datas.get(4).club_logo, ivClubLogo5);
            } else
                rlClub5.setVisibility(View.GONE);
            isHotList = true;
            isComplete();
        } else {
            // An empty list hides the whole hot-club card.
            isNoHotList = true;
            cardHotLeague.setVisibility(View.GONE);
            isHotList = true;
            isComplete();
        }
    }

    /**
     * Empty data hides the strip and finishes early without touching the adapter, so the previous
     * stars stay in it while it is hidden. Non-empty data replaces all items.
     */
    @Override
    public void setStarList(ArrayList<Fans> datas) {
        if (datas.size() > 0) {
            isNoStarList = false;
            rvStar.setVisibility(View.VISIBLE);
        } else {
            isNoStarList = true;
            rvStar.setVisibility(View.GONE);
            isStarList = true;
            isComplete();
            return;
        }
        rvStar.setVisibility(View.VISIBLE);
        ((QuickRecycleViewAdapter) rvStar.getAdapter()).getAdapterManager().replaceAllItems(datas);
        isStarList = true;
        isComplete();
    }

    /**
     * Runs after every answer but acts only once all four done flags are true. The done flags are
     * cleared first, so the next round again waits for four answers; the empty flags are cleared
     * last, after the layout has been chosen. Example: activities present but banner empty shows
     * the activity list with banner, clubs and stars all hidden. No activities shows the empty
     * page, whatever the other sections hold.
     */
    private void isComplete() {
        //四个请求都返回后再统一设置布局
        if (isStarList && isBannerList && isHotList && isRecentActivities) {
            isBannerList = false;
            isHotList = false;
            isStarList = false;
            isRecentActivities = false;

            //若是没有最新活动数据，显示空页面
            if (isNoRecentActivities) {
                refresh.setRefreshing(false);
                llSchool.setVisibility(View.GONE);
                flEmpty.setVisibility(View.VISIBLE);
            } else {
                //若有最新活动数据
                llEventContainer.setVisibility(View.VISIBLE);

                //若明星、轮播、热门社团任一没有数据，则只显示最新活动
                if (isNoStarList || isNoBannerList || isNoHotList) {
                    refresh.setRefreshing(false);
                    llSchool.setVisibility(View.VISIBLE);
                    flEmpty.setVisibility(View.GONE);
                    banner.setVisibility(View.GONE);
                    tvBanner.setVisibility(View.GONE);
                    cardHotLeague.setVisibility(View.GONE);
                    rvStar.setVisibility(View.GONE);
                //若明星、轮播、热门社团都有数据，则显示正常界面
                } else {
                    refresh.setRefreshing(false);
                    llSchool.setVisibility(View.VISIBLE);
                    flEmpty.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    tvBanner.setVisibility(View.VISIBLE);
                    cardHotLeague.setVisibility(View.VISIBLE);
                    rvStar.setVisibility(View.VISIBLE);
                }
            }

            isNoHotList = false;
            isNoStarList = false;
            isNoBannerList = false;
            isNoRecentActivities = false;
        }
    }

    /**
     * key is the name of the presenter method that failed. The matching section is marked done and
     * empty and is hidden, so a failed request still lets the round complete. An unknown key
     * changes no flag and only rechecks completion.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        switch (key) {
            case "getMainPageActivities":
                isRecentActivities = true;
                isNoRecentActivities = true;
                llEventContainer.setVisibility(View.GONE);
                rlEventMore.setVisibility(View.GONE);
                break;
            case "getStarList":
                isStarList = true;
                isNoStarList = true;
                rvStar.setVisibility(View.GONE);
                break;
            case "getBannerList":
                isBannerList = true;
                isNoBannerList = true;
                banner.setVisibility(View.GONE);
                tvBanner.setVisibility(View.GONE);
                break;
            case "getHotList":
                isHotList = true;
                isNoHotList = true;
                cardHotLeague.setVisibility(View.GONE);
                break;
        }
        isComplete();
    }
}
