/*
 * Shows a paged list of events, either for one category tab or for a keyword search. onCreateView
 * binds the views and registers with EventBus. doLogic then reads the arguments, picks the mode
 * and issues the first request, and initView builds the adapter. getDate sends the request for the
 * current mPage to the presenter. Results and errors come back through setEventListByType,
 * setEventListBySearch or setError, which all pass through setListResult. setListResult replaces
 * the list when mPage is 1 and appends otherwise. Pull-to-refresh, a keyword change and an
 * EventsRefershEvent reset to page 1; load-more moves forward one page.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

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
import com.dorbeno.stjia.core.mvp.presenter.EventListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.EventListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.EventListView;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.events.EventsRefershEvent;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.home.school.SchoolFragment;
import com.dorbeno.stjia.ui.home.school.leaugeevent.model.EventNewItem;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EventListFragment extends BaseFragment implements EventListView, ISearchView, SwipeRefreshLayout.OnRefreshListener, SchoolFragment.Scroll2Top {

    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;
    @Bind(R.id.list)
    RecyclerView rvEventList;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Argument key for the category value; EventsFragmentWrapper writes it when it creates the
     * fragment.
     */
    public static final String TYPE = "type";
    private int mType = 0;
    /**
     * Pages start at 1. Page 1 is what tells setListResult to replace the list rather than append
     * to it.
     */
    private int mPage = 1;
    /**
     * Page size, sent with each request and passed to the adapter with each result.
     */
    private int mPageNum = 10;
    /**
     * This list is handed to the adapter, which shows its contents.
     */
    private ArrayList<EventNewItem> mEvents = new ArrayList<>();
    private QuickRecycleViewAdapter<EventNewItem> mQuickAdapter;
    private EventListPresenter mPresenter;
    /**
     * Fixed from the isFromSearch argument. It decides which presenter call getDate makes and
     * whether the search empty page is used.
     */
    private boolean processDataBySearch;
    private String keywords;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        // Registration is matched by the unregister in onDestroyView. While registered, onEvent
        // can trigger a reload.
        EventBus.getDefault().register(this);
        doLogic();
        initView();
        return view;
    }

    private void doLogic() {
        Bundle args = getArguments();
        // Without arguments the fragment stays in category mode with type 0 and no keywords.
        if (args != null) {
            mType = args.getInt(TYPE, 0);
            keywords = args.getString("search_content");
            processDataBySearch = args.getBoolean("isFromSearch", false);
        }

        if (!processDataBySearch) {
            // Category mode fetches page 1 straight away.
            mPresenter = new EventListPresenterImpl(this, rootRefresh, true, true);
            getDate();
        } else {
            mPresenter = new EventListPresenterImpl(this);
            // Search mode with no keywords makes no request and waits for searchUpdate to supply
            // some.
            if (!TextUtils.isEmpty(keywords)) {
                getDate();
            }
        }

    }

    private void initView() {
        refresh.setOnRefreshListener(this);
        rvEventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows the poster, title, time, address, league name, class tag and read count.
        // Tapping a row opens EventInfoActivity with the event's activity_id under the key "id".
        mQuickAdapter = new QuickRecycleViewAdapter<EventNewItem>(R.layout.item_new_event, mEvents, rvEventList) {
            @Override
            protected void onBindData(Context context, int position, final EventNewItem item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadPoster(getActivity(), item.cover, ((ImageView) helper.getView(R.id.iv_poster)));
                helper.setText(R.id.tv_event_name1, item.title);
                helper.setText(R.id.tv_time, item.start_time);
                helper.setText(R.id.tv_location, item.address);
                helper.setText(R.id.tv_league_name, item.name);
                helper.setText(R.id.tv_tag1, item.activity_class);
                helper.setText(R.id.tv_read_num, String.valueOf(item.show_num));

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

        // The search-specific empty page is used only when the fragment was opened from search.
        if (processDataBySearch) {
            mQuickAdapter.setEmptyPage(R.layout.empty_page_search, true);
        }

        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the fetch, so when the result arrives setListResult
                // sees a page above 1 and appends it.
                ++mPage;
                getDate();
            }
        });
        // Placeholder views are added above and below the rows.
        mQuickAdapter.addHeaderView(LayoutInflater.from(getActivity()).
                inflate(R.layout.item_list_placehold_view, null));
        mQuickAdapter.addFooterView(LayoutInflater.from(getActivity()).
                inflate(R.layout.item_bottom_placehold_view, null));
        rvEventList.setAdapter(mQuickAdapter);

    }

    /**
     * Both modes send the current mPage and mPageNum. Only the presenter method and its filter
     * (keywords or type) differ.
     */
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
        // The presenter is told the view is gone before the views are unbound, and then the bus
        // registration is removed.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next result replace the whole list.
        mPage = 1;
        getDate();
    }

    @Override
    public void searchUpdate(String keywords) {
        // TextUtils.equals treats two nulls as equal, so sending the same keywords again makes no
        // request. Going from null to "" does count as a change.
        if (!TextUtils.equals(this.keywords, keywords)) {
            this.keywords = keywords;
            mPage = 1;
            refresh.setRefreshing(true);
            getDate();
        }
    }

    @Override
    public void searchClear() {
        // Clearing works like a page-1 result with no data: setListResult calls setRefresh(null,
        // mPageNum).
        this.keywords = "";
        mPage = 1;
        setListResult(null);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        setListResult(null);
    }

    /**
     * Example: the first load has mPage 1 and calls setRefresh; after two load-mores mPage is 3
     * and setLoaded is called instead.
     */
    private void setListResult(ArrayList<EventNewItem> datas) {
        if (mPage == 1) {
            mQuickAdapter.setRefresh(datas, mPageNum);
        } else {
            mQuickAdapter.setLoaded(datas, mPageNum);
        }
    }


    /**
     * EventBus finds this handler by its onEvent name. An EventsRefershEvent reloads from page 1.
     */
    public void onEvent(EventsRefershEvent event) {
        onRefresh();
    }

    @Override
    public void scrollToTop() {
        rvEventList.scrollToPosition(0);
    }


    @Override
    public void setEventListByType(ArrayList<EventNewItem> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }

    @Override
    public void setEventListBySearch(ArrayList<EventNewItem> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }
}
