/*
 * Shows a paged list of outside events, either for the chosen city or for a search keyword, with
 * pull-to-refresh and load-more. initView reads the arguments, builds the presenter and adapter,
 * then fetches page 1 unless it is a search with no keyword yet. getData sends either a search or
 * a plain list request for the current page. The presenter answers through setOutSideEvent or
 * setError; both stop the spinner and hand the rows to setListResult, which chooses between
 * setRefresh and setLoaded by page. Refresh, load-more and search updates all share page, so each
 * resets or advances it before calling getData.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.model.OutsideEvent;
import com.dorbeno.stjia.core.mvp.presenter.OutsideEventsPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.OutsideEventPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.core.mvp.view.OutsideEventView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class OutEventsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OutsideEventView,ISearchView  {

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.list)
    RecyclerView list;
    private OutsideEventsPresenter mPresenter;
    /**
     * The fragment passes this list to the adapter and does not touch it again itself.
     */
    private ArrayList<OutsideEvent> data=new ArrayList<OutsideEvent>();
    private QuickRecycleViewAdapter<OutsideEvent> mAdapter;
    /**
     * Page number of the latest request, starting at 1. Refresh, a new keyword and searchClear
     * reset it, and load-more raises it.
     */
    private int page=1;
    /**
     * Page size sent with every request and also given to setRefresh and setLoaded.
     */
    private final int num=10;
    private boolean processDataBySearch;
    /**
     * Bundle.getString returns null when the key is missing, so this can become null;
     * TextUtils.isEmpty and TextUtils.equals both accept null.
     */
    private String keyWords="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }


    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWords = bundle.getString("search_content");
            processDataBySearch = bundle.getBoolean("isFromSearch", false);
        }
        // Search mode uses the one-argument presenter constructor, while list mode also passes
        // rootRefresh and two flags.
        if (processDataBySearch) {
            mPresenter = new OutsideEventPresenterImpl(this);
        } else {
            mPresenter = new OutsideEventPresenterImpl(this, rootRefresh, true, true);
        }
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter =new QuickRecycleViewAdapter<OutsideEvent>(R.layout.item_outside_activity,data,list) {
            @Override
            protected void onBindData(Context mContext, int position, final OutsideEvent item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadPoster(getActivity(),item.cover, (ImageView) helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_news_from, getString(R.string.from_who, item.club_name));
                // Integer.parseInt throws NumberFormatException if show_num is not a plain
                // integer, and that would break binding of the row.
                helper.setText(R.id.tv_news_likes, NumberProcess.showLimitPlus(Integer.parseInt(item.show_num)));
                // 判断是否是热门活动
                if (item.is_hot == 1) {
                    helper.setVisibility(R.id.iv_hot,true);
                }else {
                    helper.setVisibility(R.id.iv_hot,false);
                }
                // The listener captures this row's item, so a tap opens EventInfoActivity with
                // that event's activity_id under the key id.
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", item.activity_id);
                        ((BaseActivity) getActivity()).jumpTo(EventInfoActivity.class, bundle);
                    }
                });
            }
        };

        if (processDataBySearch) {
            mAdapter.setEmptyPage(R.layout.empty_page_search,true);
        } else {
            mAdapter.setEmptyPage(R.layout.empty_page_no_outside_event,true);
        }

        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                    // Page is advanced first so that getData asks for the next page and
                    // setListResult later sees a page above 1.
                    page++;
                    getData();
            }
        });

        mAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_list_placehold_view,null));

        mAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_placehold_view,null));

        list.setAdapter(mAdapter);


        // In search mode nothing is fetched until a keyword exists, either from the arguments or
        // later through searchUpdate.
        if (!processDataBySearch) {
            getData();
        } else {
            if (!TextUtils.isEmpty(keyWords))
                getData();
        }
    }

    /**
     * Globals.choosedCityId is read at call time, so each request uses the city selected at that
     * moment.
     */
    private void getData() {
        if (processDataBySearch) {
            mPresenter.getSearch(keyWords, Globals.choosedCityId, page, num);
        } else {
            mPresenter.getOutsideEvent(Globals.choosedCityId, page, num);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply go through setRefresh instead of setLoaded.
        page = 1;
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told before the views are unbound, while refresh and list are still
        // set.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }


    @Override
    public void setError(int errorCode, String error, String key) {
        // A failure reaches the adapter as a null result for the current page, by the same path a
        // success takes.
        refresh.setRefreshing(false);
        setListResult(null);
    }

    @Override
    public void searchUpdate(String keywords) {
        // A repeated keyword is ignored. For example, "a" followed by "a" sends one request, and
        // "a" followed by "ab" restarts at page 1 with the spinner shown.
        if (!TextUtils.equals(keyWords,keywords)) {
            keyWords = keywords;
            page = 1;
            refresh.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void searchClear() {
        // No request is made. Since page is now 1, null goes to setRefresh.
        page = 1;
        keyWords = "";
        setListResult(null);
    }


    private void setListResult(ArrayList<OutsideEvent> datas) {
        // Example: after two load-mores page is 3, so rows go to setLoaded; after onRefresh page
        // is 1, so they go to setRefresh.
        if (page == 1) {
            mAdapter.setRefresh(datas, num);
        } else {
            mAdapter.setLoaded(datas, num);
        }
    }



    @Override
    public void setOutSideEvent(ArrayList<OutsideEvent> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }

}
