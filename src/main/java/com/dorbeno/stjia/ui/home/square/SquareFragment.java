/*
 * Shows the square tab: a RecyclerView of Square rows, each drawn as an activity row or a news row
 * by obj_type, under a header that holds an image banner and three shortcut links. onCreateView
 * binds the views and sets the toolbar as the action bar. Then initView builds the adapter and
 * header, and doLogic creates the MainPageSquarePresenter and asks for the first page and the
 * banners. The presenter answers through setSquareEventAndNews, setBanners and setError, and the
 * shared page field decides whether a list result replaces or appends rows. Pull-to-refresh and a
 * city picked in CityPopup reset page to 1, while load-more raises it by one.
 */
package com.dorbeno.stjia.ui.home.square;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.core.mvp.presenter.MainPageSquarePresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.MainPageSquarePresenterImpl;
import com.dorbeno.stjia.core.mvp.view.MainPageSquareView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.business.SupportCitiesManager;
import com.dorbeno.stjia.ui.WebViewActivity;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.ui.square.OtherSchoolActivity;
import com.dorbeno.stjia.ui.square.SquareLeagueNewsActivity;
import com.dorbeno.stjia.ui.square.SquareOutsideEvent;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.UiUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;
import com.dorbeno.stjia.widget.customview.banner.MainPageImageBanner;
import com.dorbeno.stjia.widget.customview.banner.base.BaseBanner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the presenter's view, as the SwipeRefreshLayout listener and as the click listener for
 * the three header links.
 */
public class SquareFragment extends BaseFragment implements MainPageSquareView,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener { // 下拉刷新监听

    /**
     * Instance handed out by getInstance. Fields such as page and mSquares outlive onDestroyView,
     * while the views, adapter and presenter are rebuilt on each onCreateView.
     */
    private static SquareFragment squareFragment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.scroll)
    RecyclerView scroll;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    /**
     * 城市切换
     */
    private boolean reloadingCity;
    /**
     * Adapter over mSquares, created anew in each initView; setListResult hands every list result
     * to it.
     */
    private QuickRecycleViewAdapter<Square> mAdapter;
    private java.util.ArrayList<Square> mSquares = new java.util.ArrayList<>();
    private MainPageSquarePresenter mPresenter;
    /**
     * 1-based page of the list request. Page 1 means the result replaces the rows and any higher
     * page means it is appended; onRefresh and refreshByCityChanged reset it to 1 and load-more
     * adds 1.
     */
    private int page = 1;
    /**
     * Page size sent to getSquare, and also handed to setRefresh and setLoaded with each result.
     */
    private final int  num = 20;
    /**
     * Assigned only in initHeaderView, which initView calls before it sets the banner click
     * listener; onResume, onPause and setBanners also use it.
     */
    private MainPageImageBanner mBanner;
    /**
     * Latest list from setBanners, indexed by itemBannerClick; it is null until the first banner
     * result arrives.
     */
    private java.util.ArrayList<BannerItem> banners;
    private HomeActivity mActivity;
    private CityPopup mCityPopup;
    private MenuItem searchMenu;
    private MenuItem citySwitchMenu;
    private View citySwitchItem;
    private View citySwitchView;
    /**
     * Shows the chosen city's name; the popup's item click sets it.
     */
    private TextView tvCityName;
    private LinearLayout llNews, llEvent, llOtherSchool;
    /**
     * True when screen density is 2 or less, which caps the news row's source text at 12 ems.
     */
    private boolean islimit;

    public SquareFragment() {
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static SquareFragment getInstance() {
        if (squareFragment == null) {
            squareFragment = new SquareFragment();
        }
        return squareFragment;

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        T.w("=================>  SquareFragment 创建");
        View view = inflater.inflate(R.layout.fragment_home_square, null);
        ButterKnife.bind(this, view);

        // The host must be a HomeActivity, because this cast and the search action's
        // showRevealSearchView call both need it.
        mActivity = (HomeActivity) getActivity();
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Without this, onCreateOptionsMenu is not called and the search and city items never
        // appear.
        setHasOptionsMenu(true);

        // initView must run before doLogic, because the first presenter results use mAdapter and
        // mBanner, which initView creates.
        initView();
        doLogic();
        return view;
    }

    public void scrollToTop(){
        // Moves to adapter position 0 at once, without smooth scrolling.
        scroll.scrollToPosition(0);
    }
    private void initView() {
        // For example, densities 1.5 and 2.0 set islimit and 3.0 does not; once set, islimit is
        // never cleared.
        if(AndroidUtils.getResource().getDisplayMetrics().density <= 2){
            islimit = true;
        }
        refresh.setOnRefreshListener(this);

        scroll.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Layout id 0 is passed because the getItemLayoutId override below picks a layout for each
        // item.
        mAdapter = new QuickRecycleViewAdapter<Square>(0, mSquares, scroll){
            @Override
            protected void onBindData(Context context, final int position, final Square item, final int itemLayoutId, ViewHelper helper) {
                // A row with no obj_con is hidden, so a recycled view shows nothing from its
                // previous item.
                if (item.obj_con==null){
                    helper.setVisibility(R.id.ll_root,false);
                    return;
                }
                helper.setVisibility(R.id.ll_root,true);
                // Only the two layouts that getItemLayoutId returns are handled here.
                switch (itemLayoutId){
                    case R.layout.item_outside_activity:
                        ImageLoader.loadPoster(getActivity(), item.obj_con.cover, (ImageView)helper.getView(R.id.iv_avatar));
                        helper.setText(R.id.tv_news_from, getString(R.string.from_who,item.obj_con.club_name));
                        // show_num must be an integer string, since Integer.parseInt throws on
                        // anything else while the row binds.
                        helper.setText(R.id.tv_news_likes, NumberProcess.showLimitPlus(Integer.parseInt(item.obj_con.show_num)));
                        // Only the exact string "1" shows the hot icon. Null or any other value
                        // hides it, which also resets a recycled row.
                        if (TextUtils.equals(item.obj_con.is_hot, "1")){
                            helper.setVisibility(R.id.iv_hot,true);
                        }else {
                            helper.setVisibility(R.id.iv_hot,false);
                        }
                        // The listener holds this row's item, and activity_id is parsed only when
                        // the row is tapped, so a non-numeric id throws at that moment.
                        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id",Integer.parseInt(item.obj_con.activity_id));
                                ((BaseActivity)getActivity()).jumpTo(EventInfoActivity.class,bundle);
                            }
                        });
                        break;

                    case R.layout.item_outside_news:
                        ImageLoader.loadPoster(getActivity(), item.obj_con.news_cover, (RoundedImageView)helper.getView(R.id.iv_banner_icon));
                        ImageLoader.loadLogo(getActivity(), item.obj_con.club_logo, (ImageView)helper.getView(R.id.iv_logo));
                        TextView from = (TextView) helper.getView(R.id.tv_from);
                        // islimit is fixed for the fragment, so a row that got the 12-ems cap
                        // never needs it removed.
                        if (islimit){
                            from.setMaxEms(12);
                        }
                        from.setText(getString(R.string.from_who1, item.obj_con.club_name));
                        helper.setText(R.id.tv_title, item.obj_con.news_title);
                        helper.setText(R.id.tv_time, item.obj_con.utime);
                        helper.setText(R.id.tv_likes, NumberProcess.showLimitPlus(Integer.parseInt(item.obj_con.show_num)));
                        if (TextUtils.equals(item.obj_con.is_hot, "1")){
                            helper.setVisibility(R.id.iv_hot,true);
                        }else {
                            helper.setVisibility(R.id.iv_hot,false);
                        }
                        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // news_id is parsed as an integer on tap and passed under the
                                // "newsid" key, where the activity row uses "id".
                                bundle.putInt("newsid",Integer.valueOf(item.obj_con.news_id));
                                ((BaseActivity)getActivity()).jumpTo(NewsInfoFlexibleActivity.class,bundle);
                            }
                        });
                        break;
                }
            }

            @Override
            protected int getItemLayoutId(int position, Square activity) {
                // For example, obj_type "1" gives the activity layout, while "2" or any other
                // value gives the news layout; obj_type must not be null, since equals is called
                // on it.
                return activity.obj_type.equals("1") ? R.layout.item_outside_activity : R.layout.item_outside_news;
            }
        };
        scroll.setAdapter(mAdapter);
        // Layout the adapter shows in place of rows when it has none.
        mAdapter.setEmptyPage(R.layout.empty_page_no_square, true);
        // Each load-more raises page before requesting. After the first page it asks for page 2
        // with 20 items, and setListResult appends the result; getDate also requests the banners
        // again.
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                MobclickAgent.onEvent(getContext(),"STJ_App_Square_Load");
                page+=1;
                getDate();
            }
        });
        // initHeaderView also assigns mBanner, so this line has to come before the banner click
        // listener below.
        mAdapter.addHeaderView(initHeaderView());
        // Placeholder footer placed after the last row.
        mAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_placehold_view, scroll, false));

        mBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                itemBannerClick(position);
            }
        });

    }

    private void doLogic() {
        // The presenter gets this fragment as its view along with rootRefresh. It must exist
        // before getDate, and onDestroyView notifies it.
        mPresenter = new MainPageSquarePresenterImpl(this, rootRefresh, true, true);
        getDate();
    }

    /**
     * Every call requests both the list page for Globals.choosedCityId and the banners, so
     * refresh, load-more and a city change all reload the banner too.
     */
    private void getDate() {
        mPresenter.getSquare(Globals.choosedCityId, page, num);
        mPresenter.getBanner(2);
    }

    /**
     * 城市切换后需要刷新数据
     */
    private void refreshByCityChanged() {
        refresh.setRefreshing(true); // 开启旋转图标
        page = 1; // 初始化为第一页
        // getDate reads Globals.choosedCityId, which the popup sets before calling this, so the
        // request is for the new city.
        getDate();
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the toolbar menu and wires the search action and the city switch action view.
        inflater.inflate(R.menu.menu_main, menu);
        searchMenu = menu.findItem(R.id.action_search);
        searchMenu.setActionView(R.layout.actionlayout_search);
        searchMenu.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showRevealSearchView(2);
            }
        });
        citySwitchMenu = menu.findItem(R.id.action_switch_city);
        // The popup that writes tvCityName is built only from this item's click listener, so
        // tvCityName is always set by then.
        citySwitchItem = citySwitchMenu.getActionView();
        citySwitchView = citySwitchItem.findViewById(R.id.city_switch);
        tvCityName = (TextView) citySwitchView.findViewById(R.id.city_name);
        citySwitchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the popup, or starts loading the city list; the popup is
                // shown whenever it is built.
                if (mCityPopup == null) {
                    if (Globals.citys != null) {
                        mCityPopup = new CityPopup(getActivity(), Globals.citys);
                    } else {
                        // reloadingCity blocks a second request while one is pending. If onSuccess
                        // runs after this tap returns, the popup is built then but shown only on
                        // the next tap.
                        if (!reloadingCity) {
                            reloadingCity = true;
                            SupportCitiesManager.getSupportCity(new SupportCitiesManager.SupportCityCallBack() {
                                @Override
                                public void onSuccess(ArrayList<City> cities) {
                                    Globals.citys = cities;
                                    mCityPopup = new CityPopup(getActivity(), Globals.citys);
                                    reloadingCity = false;
                                }

                                @Override
                                public void onFailed() {
                                    // Clearing the flag lets the next tap request the city list
                                    // again.
                                    reloadingCity = false;
                                }
                            });
                        }
                    }
                }
                if (mCityPopup != null) {
                    // Anchored below the city item with a fixed offset and no background dim.
                    mCityPopup.anchorView(citySwitchItem).offset(-35, -48).dimEnabled(false).gravity(Gravity.BOTTOM).show();
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        // Tells the presenter the view is gone, clears the bound views through the ViewBinder's
        // unbind and drops the activity reference; the next onCreateView rebuilds all of them.
        super.onDestroyView();
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
        mActivity = null;
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // key tells which request failed. A list failure stops the spinner and hands null to
        // setListResult, while a banner failure leaves the current banner as it is.
        switch (key) {
            case "getEventsAndNews":
                refresh.setRefreshing(false);
                setListResult(null); // 数据加载失败，adapter显示空页面
                break;
            case "getBanners":
                break;
        }
    }

    @Override
    public void setSquareEventAndNews(ArrayList<Square> squares) {
        // Stops the spinner for both refresh and load-more; page then decides whether the rows are
        // replaced or appended.
        refresh.setRefreshing(false);
        setListResult(squares);
    }
    @Override
    public void setBanners(ArrayList<BannerItem> banners) {
        // Stored first so that itemBannerClick indexes the same list the banner now shows; the
        // banner then restarts its scroll with the new source.
        this.banners = banners;
        refresh.setRefreshing(false);
        mBanner.setSource(banners);
        mBanner.startScroll();
    }

    @Override
    public void onRefresh() {
        page = 1; // 初始化为第1页
        // The spinner is stopped by the list or banner callback, not here.
        getDate();
    }


    //输出加载的结果或者刷新后的结果
    private void setListResult(ArrayList<Square> data) {
        // 1、如果page=1，则刷新 2、如果page>1，则加载更多
        if (page == 1) mAdapter.setRefresh(data, num);
        else mAdapter.setLoaded(data, num);
    }

    /**
     * position indexes banners, so a click needs setBanners to have run with a list long enough
     * for that position.
     */
    private void itemBannerClick(int position) {
        MobclickAgent.onEvent(getContext(),"STJ_App_Square_Recommends");
        // banner_id is parsed only for types 1 and 2, so only those need a numeric banner_id.
        // Types 1, 2 and 3 open an event, a news item or a web page; any other type only logs the
        // analytics event.
        switch (banners.get(position).banner_type){
            case 1:  //活动
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id",Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity)getActivity()).jumpTo(EventInfoActivity.class,bundle1);
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("newsid",Integer.valueOf(banners.get(position).banner_id));
                ((BaseActivity)getActivity()).jumpTo(NewsInfoFlexibleActivity.class,bundle2);
                break;
            case 3:
                String webUrl = banners.get(position).banner_url;
                // A type 3 banner with a null or empty URL opens nothing.
                if (!TextUtils.isEmpty(webUrl)) {
                    //跳转WebView
                    Bundle bundle3 = new Bundle();
                    // WebViewActivity receives the banner's URL, cover, desc and title under these
                    // keys.
                    bundle3.putString("url",webUrl);
                    bundle3.putString("imgUrl",banners.get(position).cover);
                    bundle3.putString("content",banners.get(position).desc);
                    bundle3.putString("title",banners.get(position).title);
                    ((BaseActivity)getActivity()).jumpTo(WebViewActivity.class,bundle3);
                }
                break;
        }
    }

    private View initHeaderView() {
        // Inflated with scroll as parent but not attached, so it gets RecyclerView layout params
        // while the adapter places it as a header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_square_recycleview, scroll, false);
        // Sets mBanner, which initView, onResume, onPause and setBanners all rely on.
        mBanner = (MainPageImageBanner) UiUtils.find(header, R.id.banner);
        llNews = (LinearLayout) UiUtils.find(header, R.id.ll_news);
        // All three links route to this fragment's onClick, which switches on their ids.
        llNews.setOnClickListener(this);
        llEvent = (LinearLayout) UiUtils.find(header, R.id.ll_event);
        llEvent.setOnClickListener(this);
        llOtherSchool = (LinearLayout) UiUtils.find(header, R.id.ll_other_school);
        llOtherSchool.setOnClickListener(this);
        return header;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Banner scrolling resumes and pauses with the fragment; onCreateView has run by then, so
        // mBanner is set.
        mBanner.goOnScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.pauseScroll();
    }

    @Override
    public void onClick(View v) {
        // Each link logs its own analytics event and then opens its list screen.
        switch (v.getId()){
            case R.id.ll_news: //跳转新闻列表
                MobclickAgent.onEvent(getContext(),"STJ_App_Square_Read");
                ((BaseActivity)getActivity()).jumpTo(SquareLeagueNewsActivity.class);
                break;
            case R.id.ll_event: //跳转活动列表
                MobclickAgent.onEvent(getContext(),"STJ_App_Square_Activities");
                ((BaseActivity)getActivity()).jumpTo(SquareOutsideEvent.class);
                break;
            case R.id.ll_other_school: //跳转其他学校列表
                MobclickAgent.onEvent(getContext(),"STJ_App_Square_OtherSchools");
                ((BaseActivity)getActivity()).jumpTo(OtherSchoolActivity.class);
                break;
        }
    }

    /**
     * 城市列表PopupWindow
     */
    private class CityPopup extends BasePopup<CityPopup> {
        /**
         * The popup's city adapter; inside CityPopup this name hides the fragment's list adapter.
         */
        private QuickAdapter<City> mAdapter;
        private ArrayList<City> cities;
        private ListView list;
        /**
         * Keeps the list it is given, which is Globals.citys at both call sites.
         */
        public CityPopup(Context context, ArrayList<City> cities) {
            super(context);
            this.cities = cities;
        }

        @Override
        public View onCreatePopupView() {
            // list is assigned here and then used by setUiBeforShow.
            View view = View.inflate(mContext, R.layout.popup_city_switch, null);
            list = (ListView) UiUtils.find(view, R.id.list);
            return view;
        }

        @Override
        public void setUiBeforShow() {
            // Each row shows only the city's city_name.
            mAdapter = new QuickAdapter<City>(R.layout.item_city, cities) {
                @Override
                protected void onBindData(Context context, final int position, City item, int itemLayoutId, ViewHelper helper) {
                    helper.setText(R.id.tv_city, item.city_name);
                }
            };
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses the popup, then parses city_id, which must be numeric, into
                    // Globals.choosedCityId before refreshByCityChanged reads it. For example,
                    // city_id "5" sets the global to 5 and page to 1, requests page 1 for city 5,
                    // and then the toolbar shows the new name.
                    dismiss();
                    Globals.choosedCityId = Integer.valueOf(mAdapter.getItem(position).city_id);
                    refreshByCityChanged();
                    tvCityName.setText(mAdapter.getItem(position).city_name);
                }
            });
            list.setAdapter(mAdapter);
        }
    }

}
