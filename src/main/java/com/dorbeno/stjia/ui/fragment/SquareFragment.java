/*
 * Shows a refreshable list of outside news and events under a header that holds an image banner
 * and three shortcut entries, requesting twenty items per page. onCreateView binds the views and
 * builds the adapter and header in initView, then doLogic creates the presenter and calls getDate,
 * which requests one page of items for the chosen city together with the banner list. The
 * presenter answers through setSquareEventAndNews, setBanners or setError, and the page field
 * decides whether a result replaces the list (page 1) or is appended. Pull-to-refresh and city
 * changes reset page to 1, while the adapter's load-more callback increments it. Taps on rows,
 * banners and header entries open other screens through BaseActivity.jumpTo.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.core.mvp.presenter.MainPageSquarePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.MainPageSquarePresenterImpl;
import com.dorbeno.stjia.core.mvp.view.MainPageSquareView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.WebViewActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.ui.square.OtherSchoolActivity;
import com.dorbeno.stjia.ui.square.SquareLeagueNewsActivity;
import com.dorbeno.stjia.ui.square.SquareOutsideEvent;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;
import com.dorbeno.stjia.widget.customview.banner.MainPageImageBanner;
import com.dorbeno.stjia.widget.customview.banner.base.BaseBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SquareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        MainPageSquareView {
    @Bind(R.id.scroll)
    RecyclerView scroll;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    private LinearLayout llNews;
    private LinearLayout llEvent;
    private LinearLayout llOtherSchool;
    private MainPageImageBanner mBanner;

    private ArrayList<Square> mSquares = new ArrayList<>();
    private QuickRecycleViewAdapter<Square> mAdapter;
    private MainPageSquarePresenter mPresenter;
    /**
     * Page number sent to the presenter; 1 means the next result replaces the list, and any higher
     * value means it is appended (see setListResult).
     */
    private int page = 1;
    /**
     * Page size, passed both to getSquare and to the adapter's setRefresh or setLoaded with each
     * result.
     */
    private final int num = 20;
    /**
     * Holds the list last passed to setBanners so that a banner click position can be mapped back
     * to its item.
     */
    private ArrayList<BannerItem> banners;
    /**
     * True on screens with density at most 2 (for example 2.0 on an xhdpi screen); news rows then
     * cap the source text at 12 ems.
     */
    private boolean islimit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_square, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        doLogic();
        return view;
    }

    /**
     * Called from outside this class when the chosen city changes: it shows the spinner and
     * reloads page 1, and getDate reads the new city from Globals.choosedCityId.
     */
    public void refreshByCityChange() {
        refresh.setRefreshing(true);
        page = 1;
        getDate();
    }

    private void doLogic() {
        // Must exist before getDate runs, because getDate calls the presenter directly.
        mPresenter = new MainPageSquarePresenterImpl(this, rootRefresh, true, true);
        getDate();
    }

    private void initView(View view) {
        if (AndroidUtils.getResource().getDisplayMetrics().density <= 2) {
            islimit = true;
        }
        refresh.setOnRefreshListener(this);
        scroll.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter works on mSquares; each row's layout comes from getItemLayoutId below, and
        // onBindData fills the row by switching on that layout id.
        mAdapter = new QuickRecycleViewAdapter<Square>(0, mSquares, scroll) {
            @Override
            protected void onBindData(Context context, int position, final Square item, int itemLayoutId,
                    ViewHelper helper) {
                // Rows without obj_con are hidden, so a recycled view shows nothing from its
                // previous item.
                if (item.obj_con == null) {
                    helper.setVisibility(R.id.ll_root, false);
                    return;
                }
                helper.setVisibility(R.id.ll_root, true);
                // The layout id chosen by getItemLayoutId decides which fields are filled; any
                // other id leaves the row visible but unfilled.
                switch (itemLayoutId) {
                    case R.layout.item_outside_news:
                        ImageLoader.loadPoster(getActivity(), item.obj_con.news_cover,
                                (RoundedImageView) helper.getView(R.id.iv_banner_icon));
                        ImageLoader.loadLogo(getActivity(), item.obj_con.club_logo,
                                (ImageView) helper.getView(R.id.iv_logo));
                        TextView fromLeagueTv = (TextView) helper.getView(R.id.tv_from);
                        if (islimit) {
                            fromLeagueTv.setMaxEms(12);
                        }
                        fromLeagueTv.setText(getString(R.string.from_who1, item.obj_con.club_name));
                        helper.setText(R.id.tv_title, item.obj_con.news_title);
                        helper.setText(R.id.tv_time, item.obj_con.utime);
                        // show_num is a string and must parse as an integer; showLimitPlus turns
                        // the count into the text shown.
                        helper.setText(R.id.tv_likes, NumberProcess.showLimitPlus(Integer.parseInt(item.obj_con.show_num)));
                        // The hot badge appears only when is_hot is exactly "1". Both branches set
                        // the visibility, so a recycled row does not keep the previous item's
                        // badge.
                        if (TextUtils.equals(item.obj_con.is_hot, "1")) {
                            helper.setVisibility(R.id.iv_hot, true);
                        } else {
                            helper.setVisibility(R.id.iv_hot, false);
                        }
                        // The listener captures this row's item, so it is set again on every bind.
                        // news_id must parse as an integer.
                        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("newsid", Integer.valueOf(item.obj_con.news_id));
                                ((BaseActivity) getActivity()).jumpTo(NewsInfoFlexibleActivity.class, bundle);
                            }
                        });
                        break;
                    case R.layout.item_outside_activity:
                        ImageLoader.loadPoster(getActivity(), item.obj_con.cover,
                                (ImageView) helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.tv_news_from, getString(R.string.from_who, item.obj_con.club_name));
                        helper.setText(R.id.tv_news_likes,
                                NumberProcess.showLimitPlus(Integer.parseInt(item.obj_con.show_num)));
                        if (TextUtils.equals(item.obj_con.is_hot, "1")) {
                            helper.setVisibility(R.id.iv_hot, true);
                        } else {
                            helper.setVisibility(R.id.iv_hot, false);
                        }
                        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // activity_id is parsed to an int and sent under "id", the same
                                // key that banner type 1 uses to open EventInfoActivity.
                                bundle.putInt("id", Integer.parseInt(item.obj_con.activity_id));
                                ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected int getItemLayoutId(int position, Square activity) {
                // obj_type "1" selects the activity layout, and every other value gets the news
                // layout. obj_type must not be null, because equals is called on it.
                return activity.obj_type.equals("1") ? R.layout.item_outside_activity : R.layout.item_outside_news;
            }
        };
        scroll.setAdapter(mAdapter);
        mAdapter.setEmptyPage(R.layout.empty_page_no_square, true);
        // Each load-more advances page before requesting, so the next result is appended. For
        // example, after pages 1 and 2 are shown, the next callback requests page 3.
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MobclickAgent.onEvent(getContext(), "STJ_App_Square_Load");
                page++;
                getDate();
            }
        });
        // The header has to be built before setOnItemClickL below, because initHeaderView is what
        // assigns mBanner.
        mAdapter.addHeaderView(initHeaderView());
        mAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_placehold_view, scroll,
                false));
        mBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {

                itemBannerClick(position);
            }
        });
    }

    /**
     * The position indexes the list stored by setBanners. Type 1 opens an event, type 2 opens a
     * news item, and type 3 opens a web page only when it has a URL. Other types do nothing.
     * banner_id is converted only for types 1 and 2, so it must parse as an integer for those.
     */
    private void itemBannerClick(int position) {
        MobclickAgent.onEvent(getContext(), "STJ_App_Square_Recommends");
        switch (banners.get(position).banner_type) {
            case 1:
                Bundle eventBundle = new Bundle();
                eventBundle.putInt("id", Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, eventBundle);
                break;
            case 2:
                Bundle newsBundle = new Bundle();
                newsBundle.putInt("newsid", Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity) getActivity()).jumpTo(NewsInfoFlexibleActivity.class, newsBundle);
                break;
            case 3:
                String webUrl = banners.get(position).banner_url;
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", webUrl);
                    webBundle.putString("imgUrl", banners.get(position).cover);
                    webBundle.putString("content", banners.get(position).desc);
                    webBundle.putString("title", banners.get(position).title);
                    ((BaseActivity) getActivity()).jumpTo(WebViewActivity.class, webBundle);
                }
                break;
        }
    }

    /**
     * Both requests go out together on every refresh, load-more and city change, so the banners
     * are requested again even when only the next page of items is wanted. The banner request does
     * not depend on page.
     */
    private void getDate() {
        int region = Globals.choosedCityId;
        mPresenter.getSquare(region, page, num);
        mPresenter.getBanner(2);
    }

    /**
     * The header is inflated against scroll without being attached. Besides returning it, this
     * method assigns mBanner and the three shortcut layouts, and it routes their clicks to this
     * fragment's onClick.
     */
    private View initHeaderView() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_square_recycleview, scroll, false);
        mBanner = (MainPageImageBanner) UiUtils.find(header, R.id.banner);
        llNews = (LinearLayout) UiUtils.find(header, R.id.ll_news);
        llNews.setOnClickListener(this);
        llEvent = (LinearLayout) UiUtils.find(header, R.id.ll_event);
        llEvent.setOnClickListener(this);
        llOtherSchool = (LinearLayout) UiUtils.find(header, R.id.ll_other_school);
        llOtherSchool.setOnClickListener(this);
        return header;
    }

    /**
     * The swipe gesture resets to page 1 so that the result replaces the list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner auto-scroll that onPause stopped; mBanner is already set because
        // initHeaderView runs during onCreateView.
        mBanner.goOnScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.pauseScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter the view is gone before unbind clears the bound views.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the three header shortcuts set up in initHeaderView, logging an
        // analytics event before opening each screen.
        switch (v.getId()) {
            case R.id.ll_news:
                MobclickAgent.onEvent(getContext(), "STJ_App_Square_Read");
                ((BaseActivity) getActivity()).jumpTo(SquareLeagueNewsActivity.class);
                break;
            case R.id.ll_event:
                MobclickAgent.onEvent(getContext(), "STJ_App_Square_Activities");
                ((BaseActivity) getActivity()).jumpTo(SquareOutsideEvent.class);
                break;
            case R.id.ll_other_school:
                MobclickAgent.onEvent(getContext(), "STJ_App_Square_OtherSchools");
                ((BaseActivity) getActivity()).jumpTo(OtherSchoolActivity.class);
                break;
        }
    }

    @Override
    public void setSquareEventAndNews(ArrayList<Square> squares) {
        // Stops the spinner for both refresh and load-more results.
        refresh.setRefreshing(false);
        setListResult(squares);
    }

    private void setListResult(ArrayList<Square> squares) {
        // Results for page 1 replace the adapter's data through setRefresh, and later pages go
        // through setLoaded; num is passed along with each result.
        if (page == 1) {
            mAdapter.setRefresh(squares, num);
        } else {
            mAdapter.setLoaded(squares, num);
        }
    }

    @Override
    public void setBanners(ArrayList<BannerItem> banners) {
        // Kept for itemBannerClick, which looks up banners by position in this list.
        this.banners = banners;
        refresh.setRefreshing(false);
        mBanner.setSource(banners);
        mBanner.startScroll();
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // key names the failed request. A failed list request stops the spinner and passes null to
        // setListResult for the current page, while a failed banner request is ignored.
        switch (key) {
            case "getEventsAndNews":
                refresh.setRefreshing(false);
                setListResult(null);
                break;
            case "getBanners":
                break;
        }
    }
}
