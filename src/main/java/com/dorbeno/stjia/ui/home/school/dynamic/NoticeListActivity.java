/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. The inner presenter
 * calls the Announcement service and tags each request with the extra code getNoticeList. On
 * success onResult passes the data to onNoticeListComplete; on error setError calls it with null.
 * The shared page counter decides whether a result replaces the list (page 1) or is appended to
 * it.
 */
package com.dorbeno.stjia.ui.home.school.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.NoticeListPresenter;
import com.dorbeno.stjia.core.retrofit.Announcement;
import com.dorbeno.stjia.ui.home.school.dynamic.model.AnnouncementItem;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IView {
    @Bind(R.id.loading_root)
    FrameLayout loadingRoot;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;

    QuickRecycleViewAdapter<AnnouncementItem> mAdapter;
    NoticeListPresenter mPresenter;

    /**
     * Page to request next: reset to 1 by onRefresh and incremented by load-more. num is the page
     * size, 10, and it is also passed to setRefresh and setLoaded along with the data.
     */
    int page = 1;
    int num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_with_toolbar_refresh);
        ButterKnife.bind(this);
        supportActionToolbar(true);
        initView();
        // Loads the first page at once, through the same path a pull-to-refresh uses.
        onRefresh();
    }

    private void initView() {
        // The loading root is passed as the presenter's container, with both showNetError and
        // showLoading set.
        mPresenter = new NoticeListPresenterImpl(this, loadingRoot, true, true);
        refresh.setOnRefreshListener(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<AnnouncementItem>(R.layout.item_notice, new ArrayList<AnnouncementItem>()) {
            @Override
            protected void onBindData(Context context, int position, AnnouncementItem item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_notice_content, item.content);
                helper.setText(R.id.tv_notice_time,item.ctime);
            }
        };

        mAdapter.setOnLoadMoreListener(new QuickRecycleViewAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request. For example, after the first page the first
                // load-more asks for page 2 with 10 items.
                page++;
                mPresenter.getNoticeList(page, num);
            }
        });
        list.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // With page back at 1, the result goes through setRefresh and replaces the list instead of
        // being appended.
        page = 1;
        mPresenter.getNoticeList(page, num);
    }


    @Override
    public void setError(int requestCode, String error, String extraCode) {
        // Only errors tagged getNoticeList are handled. They complete the request with null, so
        // the spinner stops and the adapter is given null data.
        switch (extraCode) {
            case "getNoticeList":
                onNoticeListComplete(null);
                break;
        }
    }


    void onNoticeListComplete(ArrayList<AnnouncementItem> datas) {
        // Reached on both success and failure, so the refresh indicator always stops here.
        refresh.setRefreshing(false);
        if (page == 1) {
            mAdapter.setRefresh(datas, num);
        } else {
            mAdapter.setLoaded(datas, num);
        }
    }


    /**
     * A non-static inner class, so onResult can call the enclosing activity's onNoticeListComplete
     * directly.
     */
    class NoticeListPresenterImpl extends BasePresenter<NoticeListActivity> implements NoticeListPresenter {


        public NoticeListPresenterImpl(NoticeListActivity view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        protected void onResult(Result result, String extraCode) {
            switch (extraCode) {
                case "getNoticeList":
                    onNoticeListComplete((ArrayList<AnnouncementItem>) result.data);
                    break;
            }
        }

        @Override
        public void getNoticeList(int page, int num) {
            // The tag getNoticeList is the string that onResult and setError switch on. Changing
            // it here without changing them would leave results and errors unhandled.
            requestData(RetrofitWapper.getInstance().getNetService(Announcement.class).getAnn(page,num), "getNoticeList");
        }
    }
}
