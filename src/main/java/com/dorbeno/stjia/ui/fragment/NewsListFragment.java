/*
 * Shows a paged news list in one of two modes chosen by the fragment's arguments: the general news
 * feed or search results for a keyword. initView builds the presenter and adapter, then loads the
 * first page unless it is in search mode with no keyword. getDate sends either a feed or a search
 * request for the shared page, and the results come back through setNews or setError into
 * setListResult. In search mode, the host changes the keyword through searchUpdate and
 * searchClear.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.News;
import com.dorbeno.stjia.core.mvp.presenter.NewsPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.NewsPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.ISearchView;
import com.dorbeno.stjia.core.mvp.view.NewsView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class NewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewsView,ISearchView {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    private NewsPresenter mPresenter;
    private QuickRecycleViewAdapter<News> mAdapter;
    private int page = 1;
    private final int num = 10;
    /**
     * Set once from the isFromSearch argument in initView; it picks both the endpoint and whether
     * an empty page is shown.
     */
    private boolean processDataBySearch;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_recycle_list, null);
        ButterKnife.bind(this, view);
        // Low-density screens get a narrower source name
        if (AndroidUtils.getResource().getDisplayMetrics().density <= 2.0){
            islimit = true;
        }
        initView();
        return view;
    }

    private void initView() {
        Bundle args = getArguments();
        if (args != null) {
            // getString returns null when search_content is absent, so keyWords may be null. The
            // TextUtils.isEmpty and TextUtils.equals calls that read it accept null.
            keyWords = args.getString("search_content");
            processDataBySearch  = args.getBoolean("isFromSearch", false);
        }
        mPresenter = new NewsPresenterImpl(this);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // data is a field initialised at construction, so it already exists here even though it is
        // declared lower in the class.
        mAdapter = new QuickRecycleViewAdapter<News>(R.layout.item_outside_news, data, list) {
            @Override
            protected void onBindData(Context context, int position, final News item, int itemLayoutId, ViewHelper helper) {
                ImageLoader.loadPoster(getActivity(), item.news_cover, (RoundedImageView) helper.getView(R.id.iv_banner_icon));
                ImageLoader.loadLogo(getActivity(), item.club_logo, (ImageView) helper.getView(R.id.iv_logo));
                TextView fromLeagueTv = (TextView) helper.getView(R.id.tv_from);
                if (islimit) {
                    // islimit is fixed for the fragment's lifetime, so every recycled row gets the
                    // same cap of 12 ems.
                    fromLeagueTv.setMaxEms(12);
                }
                fromLeagueTv.setText(getString(R.string.from_who1,item.club_name));
                helper.setText(R.id.tv_from, getString(R.string.from_who1, item.club_name));
                helper.setText(R.id.tv_title, item.news_title);
                helper.setText(R.id.tv_time, item.utime);
                // show_num is parsed as an int, and a non-numeric value throws
                // NumberFormatException while the row binds.
                helper.setText(R.id.tv_likes, NumberProcess.showLimitPlus(Integer.parseInt(item.show_num)));
                // TextUtils.equals treats a null is_hot as not equal to "1", so the hot icon is
                // hidden.
                if (TextUtils.equals(item.is_hot, "1")) {
                    helper.setVisibility(R.id.iv_hot, true);
                } else {
                    helper.setVisibility(R.id.iv_hot, false);
                }
                helper.setRootOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("newsid", Integer.valueOf(item.news_id));
                        ((BaseActivity) getActivity()).jumpTo(NewsInfoFlexibleActivity.class, bundle);
                    }
                });
            }
        };
        // An empty page is configured only for search results; the feed has none.
        if (processDataBySearch){
            mAdapter.setEmptyPage(R.layout.empty_page_search,true);
        }
        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getDate();
            }
        });
        // The placeholder header and footer are added once and stay for the fragment's lifetime,
        // whatever the data.
        mAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.item_list_placehold_view, null));
        mAdapter.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.item_bottom_placehold_view, null));
        list.setAdapter(mAdapter);
        // The feed loads at once. Search mode loads only if a keyword came in the arguments and
        // otherwise waits for searchUpdate.
        if (!processDataBySearch){
            getDate();
        }else if (!TextUtils.isEmpty(keyWords)){
            getDate();
        }
    }

    private void getDate() {
        // Both modes share page and num; only the request differs.
        if (!processDataBySearch){
            mPresenter.getNews(page, num);
        }else{
            mPresenter.getSearch(page, num ,keyWords);
        }
    }


    @Override
    public void onRefresh() {
        page = 1;
        getDate();
    }


    @Override
    public void setNews(ArrayList<News> news) {
        // The spinner is stopped before the rows change, whether the refresh came from a swipe or
        // from searchUpdate.
        refresh.setRefreshing(false);
        setListResult(news);
    }

    private void setListResult(ArrayList<News> news) {
        // Page 1 replaces the rows and later pages append; 10 matches num.
        if (page == 1) {
            mAdapter.setRefresh(news, 10);
        } else {
            mAdapter.setLoaded(news, 10);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told before the views are unbound.
        mPresenter.onViewDestroyed();
        ButterKnife.unbind(this);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        refresh.setRefreshing(false);
        // On failure, null is passed to setRefresh or setLoaded, whichever the current page
        // selects.
        setListResult(null);
    }

    private boolean islimit;
    private ArrayList<News> data = new ArrayList<>();
    private  String keyWords = "";

    @Override
    public void searchUpdate(String keywords) {
        // A repeated keyword is ignored: calling with "abc" twice sends only one request.
        if (!TextUtils.equals(keyWords,keywords)){
            keyWords = keywords;
            page = 1;
            // The spinner is shown by hand because this refresh was not started by a swipe;
            // setNews or setError hides it.
            refresh.setRefreshing(true);
            getDate();
        }
    }

    @Override
    public void searchClear() {
        // Resetting page makes setListResult take the setRefresh branch with null, and no request
        // is sent.
        page = 1;
        keyWords = "";
        setListResult(null);
    }
}
