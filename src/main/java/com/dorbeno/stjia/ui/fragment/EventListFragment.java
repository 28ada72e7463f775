/*
 * Shows a paged list of events, loaded either by the type from the "type" argument or by search
 * keywords when the "isFromSearch" argument is true. initView builds the adapter first. doLogic
 * then reads the arguments, picks the presenter constructor and starts loading page 1 only for the
 * type list; a search list waits for searchUpdate. getDate sends the keyword or type request for
 * mPage, and the presenter answers through setEventListByType or setError, both ending in
 * setListResult. Each row shows the event, toggles likes through the presenter's doPraise and
 * opens EventInfoActivity on tap.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.presenter.EventListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.EventListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.EventListView;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.event.EventInfoActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

/**
 * @description 活动主列表
 */
public class EventListFragment extends BaseFragment implements EventListView, ISearchView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the event type; a missing key gives type 0.
     */
    public static final String TYPE = "type";

    @Bind(R.id.root_refresh) FrameLayout rootRefresh;
    @Bind(R.id.list) RecyclerView rvEventList;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;

    private QuickRecycleViewAdapter<Activity> mQuickAdapter;
    private EventListPresenter mPresenter;
    private int mType = 0;

    /**
     * Page numbers start at 1; mPage is reset to 1 by a refresh or a new search and raised by
     * load-more, with mPageNum items per page.
     */
    private int mPage = 1;
    private int mPageNum = 10;
    private ArrayList<Activity> mEvents = new ArrayList<>();

    /**
     * Both are set after construction: processDataBySearch from the arguments in doLogic, and
     * keywords by searchUpdate or searchClear, so keywords is null until the first search.
     */
    private boolean processDataBySearch;
    private String keywords;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
                             savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        initView();
        doLogic();
        return view;
    }



    private void initView() {
        refresh.setOnRefreshListener(this);
        rvEventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickRecycleViewAdapter<Activity>(R.layout.item_event, mEvents,
                rvEventList) {

            @Override
            protected void onBindData(Context context, int position, final Activity item, int
                    itemLayoutId,
                                      final ViewHelper helper) {
                ImageLoader.loadPoster(getActivity(), item.cover,
                        (ImageView) helper.getView(R.id.iv_banner_icon));

                ImageLoader.loadLogo(getActivity(),item.club_logo, (ImageView)
                        helper.getView(R.id.iv_club_logo));

                helper.setText(R.id.tv_club_name, item.club_name);
                helper.setText(R.id.tv_event_title, item.activity_title);
                helper.setText(R.id.tv_event_content, item.activity_summary);
                helper.setText(R.id.tv_tag, item.activity_category_name);
                // praise_num is a string and is parsed to an int before NumberProcess formats it
                // for display.
                helper.setText(R.id.tv_likes, NumberProcess.showLimitPlus(Integer.parseInt(item
                        .praise_num)));

                // Only is_parised equal to 1 selects the like icon; rows are reused, so the
                // unselected branch is needed to clear a previous row's state.
                if (1 == item.is_parised) {
                    helper.getView(R.id.iv_likes).setSelected(true);
                } else {
                    helper.getView(R.id.iv_likes).setSelected(false);
                }

                // An event whose status matches the event_over_status string shows the rl_cover
                // overlay and its start_time; any other status hides the overlay and shows
                // publish_time with the publish tag.
                if (TextUtils.equals(item.status, AndroidUtils.getString(R.string.event_over_status))) {
                    //活动已经结束(显示‘已结束’标签)
                    helper.setVisibility(R.id.rl_cover, true);
                    helper.setVisibility(R.id.tv_publish_tag, false);
                    helper.setText(R.id.tv_publish_time, item.start_time);
                } else {
                    helper.setVisibility(R.id.rl_cover, false);
                    helper.setVisibility(R.id.tv_publish_tag, true);
                    helper.setText(R.id.tv_publish_time, item.publish_time);
                }

                // Captured so the click handler reads the icon's selected state at click time, not
                // at bind time.
                final ImageView ivLikes = (ImageView) helper.getView(R.id.iv_likes);

                //点赞事件
                helper.setOnClickListener(R.id.fl_likes, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praise is sent only when praiseAndCollectIntercept returns false; the
                        // last argument is the inverse of the icon's current selection, e.g. an
                        // unselected icon sends true.
                        if (!LogicManager.praiseAndCollectIntercept((BaseActivity) getActivity())) {
                            mPresenter.doPraise(ivLikes, (TextView) helper.getView
                                            (R.id.tv_likes),
                                    Integer.valueOf(item.activity_id), 1, !ivLikes.isSelected());
                        }
                    }
                });

                //跳转详情
                helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // activity_id is parsed to an int and passed under the key "id".
                        bundle.putInt("id", Integer.parseInt(item.activity_id));
                        ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                    }
                });
            }
        };

        // Only search lists get the search empty page; the type list sets none here.
        if (null != getArguments() && getArguments().getBoolean("isFromSearch", false)) {
            mQuickAdapter.setEmptyPage(R.layout.empty_page_search, true);
        }

        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raising mPage first makes getDate ask for the next page and makes setListResult
                // route the reply to setLoaded.
                mPage++;
                getDate();
            }
        });

        //增加头部分割布局
        mQuickAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout
                .item_list_placehold_view, null));
        //增加底部分割布局
        mQuickAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout
                .item_bottom_placehold_view, null));

        rvEventList.setAdapter(mQuickAdapter);
    }

    private void doLogic() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mType = bundle.getInt(TYPE, 0);
            processDataBySearch = bundle.getBoolean("isFromSearch", false);
        }

        // The type list passes rootRefresh and two true flags and loads at once; the search
        // presenter is built without them, and nothing loads until searchUpdate.
        if (!processDataBySearch) {
            mPresenter = new EventListPresenterImpl(this, rootRefresh, true, true);
            getDate();
        } else {
            mPresenter = new EventListPresenterImpl(this);
        }
    }

    private void getDate() {
        if (processDataBySearch) {
            mPresenter.getActivitiesByKeyWords(keywords, mPage, mPageNum);
        } else {
            mPresenter.getActivitiesByType(mPage, mPageNum, mType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑view
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }


    @Override
    public void onRefresh() {
        // Restarts at page 1 in either mode; in search mode it reuses the current keywords.
        mPage = 1;
        getDate();
    }

    @Override
    public void setEventListByType(ArrayList<Activity> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }

    @Override
    public void searchUpdate(String keywords) {
        // Repeating the same keywords is ignored. TextUtils.equals accepts null, so the first
        // keywords after creation always trigger a request. New keywords restart from page 1.
        if (!TextUtils.equals(this.keywords,keywords)) {
            this.keywords = keywords;
            mPage = 1;
            refresh.setRefreshing(true);
            getDate();
        }
    }

    @Override
    public void searchClear() {
        // Keywords become empty rather than null, so a later searchUpdate with empty keywords is
        // skipped as unchanged, while any other keywords reload from page 1.
        this.keywords = "";
        mPage = 1;
        // mPage is 1 here, so the null result goes to setRefresh.
        setListResult(null);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        setListResult(null);
    }

    private void setListResult(ArrayList<Activity> datas) {
        // Page 1 goes to setRefresh and later pages to setLoaded, both with the page size 10;
        // errors reach here as null.
        if (mPage == 1) {
            mQuickAdapter.setRefresh(datas, mPageNum);
        } else {
            mQuickAdapter.setLoaded(datas, mPageNum);
        }
    }
}
