/*
 * Shows a paged list of leagues, either all of them or those matching a search keyword.
 * onCreateView binds the views, and doLogic reads the arguments and starts the first fetch before
 * initView builds the adapter. getData asks the presenter for the current page. setLeagueList and
 * setError hand the outcome to setListResult, which replaces the list on page 1 and appends on
 * later pages. Pull-to-refresh and a keyword change reset to page 1; load-more moves forward one
 * page.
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
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;

import java.util.ArrayList;

public class LeagueListFragment extends BaseFragment implements LeagueListView, ISearchView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    private ArrayList<League> leagues = new ArrayList<>();
    private LeagueListPresenter mPresenter;
    private QuickRecycleViewAdapter<League> mQuickAdapter;
    /**
     * Pages start at 1, and page 1 is what makes setListResult replace the list.
     */
    private int page = 1;
    /**
     * setListResult passes num as the page size, while getData asks for a literal 10, so the two
     * values have to be changed together.
     */
    private final int num = 10;
    private boolean processDataBySearch;
    private String keywords;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        doLogic();
        initView(view);
        return view;
    }

    private void doLogic() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            keywords = bundle.getString("search_content");
            // getBoolean without a default returns false, so a bundle without isFromSearch gives
            // browse mode.
            processDataBySearch = bundle.getBoolean("isFromSearch");
        }
        // Both modes use the same presenter constructor. Browse mode shows the spinner and fetches
        // at once. Search mode fetches only when keywords are present.
        mPresenter = new LeagueListPresenterImpl(this);
        if (!processDataBySearch) {
            refresh.setRefreshing(true);
            getData();
        } else if (!TextUtils.isEmpty(keywords)) {
            getData();
        }

    }

    private void initView(View view) {
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickRecycleViewAdapter<League>(R.layout.item_league_summary, leagues, list) {
            @Override
            protected void onBindData(Context context, int position, final League item, int itemLayoutId, ViewHelper helper) {
                // Each row shows the club logo and name and opens LeagueInfoActivity when tapped.
                ImageLoader.loadLogo(getActivity(), item.club_logo, ((PorterShapeImageView) helper.getView(R.id.riv_logo)));
                helper.setText(R.id.tv_club_name, item.name);
                // The divider is hidden only on the last item. With 10 items, position 9 hides it
                // and positions 0 to 8 show it.
                if (position == mQuickAdapter.getAdapterManager().getItemSize() - 1) {
                    helper.getView(R.id.split).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.split).setVisibility(View.VISIBLE);
                }
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // club_id is a string, so a null or non-numeric id makes parseInt throw
                        // when the row is tapped.
                        bundle.putInt("leagueId", Integer.parseInt(item.club_id));
                        ((BaseActivity) getActivity()).jumpTo(LeagueInfoActivity.class, bundle);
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
                // The page is increased before the fetch, so the result that comes back is
                // appended.
                ++page;
                getData();
            }
        });
        list.setAdapter(mQuickAdapter);

    }

    private void getData() {
        // Search mode filters by keywords; browse mode requests the unfiltered list.
        if (processDataBySearch) {
            mPresenter.getLeagueListByKeyWords(keywords, page, 10);
        } else {
            mPresenter.getLeagueList(page, 10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told the view is gone before the views are unbound.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void setLeagueList(ArrayList<League> datas) {
        refresh.setRefreshing(false);
        setListResult(datas);
    }

    @Override
    public void setLeagueWithCategory(ArrayList<Category> datas) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next result replace the list.
        page = 1;
        getData();
    }

    @Override
    public void searchUpdate(String keywords) {
        // A request is made only when the keywords actually change, and it starts from page 1 with
        // the spinner on.
        if (!TextUtils.equals(this.keywords, keywords)) {
            this.keywords = keywords;
            this.page = 1;
            refresh.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void searchClear() {
        // The page is reset first so that setListResult clears the list through setRefresh with
        // null.
        this.page = 1;
        this.keywords = "";
        setListResult(null);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // A failure stops the spinner and passes null to the adapter, on either the replace path
        // or the append path depending on the page.
        refresh.setRefreshing(false);
        setListResult(null);
    }

    private void setListResult(ArrayList<League> datas) {
        // Example: after one load-more, page is 2 and the result is appended with setLoaded; after
        // a refresh, page is 1 and setRefresh replaces the list.
        if (this.page == 1) {
            mQuickAdapter.setRefresh(datas, num);
        } else {
            mQuickAdapter.setLoaded(datas, num);
        }
    }
}
