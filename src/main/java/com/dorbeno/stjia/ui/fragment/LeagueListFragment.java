/*
 * Shows a paged list of leagues: either the full list or, when the "isFromSearch" argument is
 * true, the matches for keywords given through searchUpdate. doLogic runs before initView so that
 * processDataBySearch is known when initView chooses the empty page; for the full list doLogic
 * also shows the spinner and sends the page-1 request. getData picks the keyword or plain request
 * for the current page, and the presenter answers via setLeagueList or setError into
 * setListResult. Each row opens LeagueInfoActivity with the league id.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Category;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.presenter.LeagueListPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.LeagueListPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.core.mvp.view.LeagueListView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;

import java.util.ArrayList;

public class LeagueListFragment extends BaseFragment implements LeagueListView, ISearchView,
        SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list) RecyclerView list;
    @Bind(R.id.refresh) SwipeRefreshLayout refresh;

    private QuickRecycleViewAdapter<League> mQuickAdapter;
    private ArrayList<League> leagues = new ArrayList<>();

    private LeagueListPresenter mPresenter;
    /**
     * page starts at 1, is reset by refresh, search and clear, and rises by one per load-more; num
     * is the page size.
     */
    private int page = 1;
    private final int num = 10;

    private boolean processDataBySearch;
    private String keywords;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        doLogic();
        initView(view);
        return view;
    }

    private void initView(View view) {
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickRecycleViewAdapter<League>(R.layout.item_league_summary, leagues,
                list) {
            @Override
            protected void onBindData(Context context, int position, final League item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadLogo(getActivity(),item.club_logo, (PorterShapeImageView)
                        helper.getView(R.id.riv_logo));
                helper.setText(R.id.tv_club_name, item.name);
                // The divider is hidden only on the last item, e.g. position 9 when the adapter
                // manager reports 10 items; it is set both ways because rows are reused.
                if (position == mQuickAdapter.getAdapterManager().getItemSize() - 1) {
                    helper.getView(R.id.split).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.split).setVisibility(View.VISIBLE);
                }
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // club_id is parsed to an int and passed under the key "leagueId".
                        bundle.putInt("leagueId", Integer.parseInt(item.club_id));
                        ((BaseActivity) getActivity()).jumpTo(LeagueInfoActivity.class, bundle);
                    }
                });
            }
        };

        if (processDataBySearch) {
            mQuickAdapter.setEmptyPage(R.layout.empty_page_search, true);
        }

        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getData();
            }
        });
        list.setAdapter(mQuickAdapter);
    }

    private void doLogic() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getBoolean without a default returns false when the key is absent.
            processDataBySearch = bundle.getBoolean("isFromSearch");
        }
        mPresenter = new LeagueListPresenterImpl(this);
        if (!processDataBySearch) {
            // The presenter gets no rootRefresh here, so the spinner is shown by hand before the
            // first request.
            refresh.setRefreshing(true);
            getData();
        }
    }

    private void getData() {
        if (processDataBySearch) {
            mPresenter.getLeagueListByKeyWords(keywords, page, num);
        } else {
            mPresenter.getLeagueList(page, num);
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
    public void setLeagueList(ArrayList<League> datas) {
        // Hides the spinner started by doLogic, searchUpdate or a pull.
        refresh.setRefreshing(false);
        setListResult(datas);
    }

    @Override
    public void setLeagueWithCategory(ArrayList<Category> datas) {

    }

    @Override public void onRefresh() {
        // Restarts at page 1; in search mode the current keywords are reused.
        page = 1;
        getData();
    }

    @Override
    public void searchUpdate(String keywords) {
        // Identical keywords are skipped, and page is reset to 1 before the request.
        if (!TextUtils.equals(this.keywords,keywords)) {
            this.keywords = keywords;
            page = 1;
            refresh.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void searchClear() {
        this.page = 1;
        // Keywords become empty rather than null, so a later empty search is skipped as unchanged;
        // page 1 sends the null result to setRefresh.
        this.keywords = "";
        setListResult(null);

    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // A failure is shown as a null result for the current page.
        setListResult(null);
    }

    private void setListResult(ArrayList<League> datas) {
        // E.g. after one load-more page is 2, so the result goes to setLoaded with page size 10.
        if (page == 1) {
            mQuickAdapter.setRefresh(datas, num);
        } else {
            mQuickAdapter.setLoaded(datas, num);
        }
    }
}
