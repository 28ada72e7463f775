/*
 * Loads Attentions entries from Attention1Presenter.getFansList, 10 per page, into a RecyclerView,
 * either as a plain list or filtered by search keywords. Page 1 results replace the adapter's data
 * through setRefresh, and later pages are appended through setLoaded. Pull-to-refresh and
 * searchUpdate reset to page 1, while the adapter's load-more callback moves to the next page. The
 * presenter's setAttentionList and setError callbacks both stop the refresh spinner and pass their
 * result to the adapter, with null on error. Tapping a row opens UserInfoActivity with that
 * entry's fans_id.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.accountinfo.UserInfoActivity;
import com.dorbeno.stjia.ui.collection.presenter.Attention1Presenter;
import com.dorbeno.stjia.ui.collection.presenter.Attention1PresenterImpl;
import com.dorbeno.stjia.ui.collection.view.AttentionView1;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class ContactListFragment extends BaseFragment implements AttentionView1, ISearchView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;


    private QuickRecycleViewAdapter<Attentions> mQuickAdapter;
    /**
     * Page index starting at 1; setListResult uses it to choose between replacing the data and
     * appending to it.
     */
    private int page = 1;
    private final int num = 10;
    private String keywords;
    private ArrayList<Attentions> data = new ArrayList<>();
    /**
     * Set from the isFromSearch argument. In search mode nothing loads until there are keywords,
     * and the empty page uses the search layout.
     */
    private boolean processDataBySearch;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        // doLogic creates the presenter and may send the first request before initView builds
        // mQuickAdapter, which setListResult needs.
        doLogic();
        initView(view);
        return view;
    }

    Attention1Presenter mPresenter;

    private void doLogic() {
        mPresenter = new Attention1PresenterImpl(this);
        Bundle arguments = getArguments();
        if (arguments !=null) {
            keywords = arguments.getString("search_content");
            processDataBySearch = arguments.getBoolean("isFromSearch", false);
        }
        // Outside search mode the first page loads at once with the spinner showing. In search
        // mode a request is sent only if keywords were passed, and no spinner is shown.
        if (!processDataBySearch) {
            refresh.setRefreshing(true);
            getData();
        } else {
            if (!TextUtils.isEmpty(keywords)) {
                getData();
            }
        }
    }

    private void initView(View view) {
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mQuickAdapter = new QuickRecycleViewAdapter<Attentions>(R.layout.item_member, data,list) {
            @Override
            protected void onBindData(Context context, int pos, final Attentions item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadAvatar(getActivity(), item.headimgurl, (ImageView) helper.getView(R.id.riv_header));

                helper.setText(R.id.tv_member_name, item.nickname);
                // The split view is hidden only on the row at getItemCount() - 1. It is set
                // visible on every other row, because recycled rows keep the visibility they had
                // for their previous item.
                if (pos == getItemCount() - 1) {
                    helper.setVisibility(R.id.split, false);
                } else {
                    helper.setVisibility(R.id.split, true);
                }
                // A new listener is set on every bind, so it captures this row's item rather than
                // the item a recycled row showed before.
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fansId", item.fans_id);
                        ((BaseActivity)getActivity()).jumpTo(UserInfoActivity.class, bundle);
                    }
                });
            }
        };
        if (processDataBySearch)
            mQuickAdapter.setEmptyPage(R.layout.empty_page_search, true);
        mQuickAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so setListResult sees a page above 1
                // and appends the results instead of replacing the list.
                page++;
                getData();
            }
        });
        list.setAdapter(mQuickAdapter);
    }

    private void getData() {
        mPresenter.getFansList( page, num,keywords);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void searchUpdate(String keywords) {
        // Only a changed keyword restarts from page 1. TextUtils.equals treats two nulls as equal,
        // so repeating the same search sends no request.
        if (!TextUtils.equals(this.keywords, keywords)) {
            this.keywords = keywords;
            page = 1;
            refresh.setRefreshing(true);
            getData();
        }
    }

    @Override
    public void searchClear() {
        // With page back at 1, the null result goes to setRefresh rather than setLoaded.
        page = 1;
        keywords = "";
        setListResult(null);
    }

    @Override
    public void attentionCancelSuccess() {

    }

    @Override
    public void setError(int type, String e, String url) {
        refresh.setRefreshing(false);

        // On error, null goes through setListResult, so the current page decides which adapter
        // call receives it; for example, a failure while loading page 3 calls setLoaded(null, 10).
        setListResult(null);
    }

    @Override
    public void setAttentionList(ArrayList<Attentions> data) {
        refresh.setRefreshing(false);

        setListResult(data);
    }

    private void setListResult(ArrayList<Attentions> data) {
        // page == 1 replaces the data through setRefresh; any later page is appended through
        // setLoaded. Both calls also receive the page size num.
        if (page == 1) {
            mQuickAdapter.setRefresh(data, num);
        } else {
            mQuickAdapter.setLoaded(data, num);
        }
    }

    @Override
    public void onItemStatusChange(int position, int isFollow) {

    }

    @Override
    public void onContactUpLoadResult() {

    }

    @Override
    public void setContactList(ArrayList<Attentions> attentionses) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page with the current keywords, which searchClear
        // leaves empty.
        page = 1;
        getData();
    }
}
