/*
 * Lists pending requests to join a league, page by page, and lets the manager answer each through
 * a dialog. The inner presenter is created with the frame view as its container and both flags
 * set, and sends requests under the keys "getThingsList" and "thingsAudit". onResult switches on
 * those keys to fill the list or to finish an audit. After an audit the list reloads from page 1
 * and a RefreshRedDot event is posted on the default EventBus for other subscribers.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.dorbeno.stjia.core.retrofit.ActLogApi;
import com.dorbeno.stjia.core.retrofit.DepartmentApi;
import com.dorbeno.stjia.manager.events.RefreshRedDot;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter.ThingsManagerPresenter;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueBusiness;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;
import com.dorbeno.stjia.widget.dialog.LeagueThingsAuditDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ThingsManagerActivity extends BaseActivity implements IView, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    @Bind(R.id.root_refresh)
    FrameLayout rootRefresh;

    ThingsManagerPresenter mPresenter;

    /**
     * page is 1-based and num is the page size, used both in the request and by the adapter.
     */
    int page = 1;
    int num = 10;
    QuickRecycleViewAdapter<LeagueBusiness> mAdapter;

    /**
     * Created lazily on the first row click and reused for every later one.
     */
    LeagueThingsAuditDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things_manager);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        supportActionToolbar(true);
        // Passes rootRefresh as the container, with showNetError and showLoading both true.
        mPresenter = new ThingsManagerPresenterImpl(this,rootRefresh,true,true);
        refresh.setOnRefreshListener(this);

        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QuickRecycleViewAdapter<LeagueBusiness>(R.layout.item_league_business_manager1,new ArrayList<>(),list) {
            @Override
            protected void onBindData(Context mContext, int position, LeagueBusiness item, int itemLayoutId, ViewHelper helper) {
                helper.setText(R.id.tv_time,item.lfctime);
                // The row title is a format string filled with the applicant's name.
                helper.setText(R.id.tv_title,getString(R.string.apply_for_join_league,item.name));
                // A listener is attached each time a row is bound, capturing that row's item.
                helper.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(dialog == null){
                            dialog = new LeagueThingsAuditDialog(ThingsManagerActivity.this);
                        }

                        dialog.show();
                        // Class and grade get literal suffixes, e.g. kclass 2 and kgrade 3 give
                        // "2班" and "3级".
                        dialog.setAuditInfo(item.name,item.kclass+"班",item.kgrade+"级",item.cellphone);
                        // Both button listeners are replaced on every open, so the buttons always
                        // act on the row clicked last.
                        dialog.setAudidOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // fans_id is parsed with Integer.valueOf, so a non-numeric id
                                // throws NumberFormatException. The first listener sends status 1
                                // and the second sends 3.
                                mPresenter.auditThings(Integer.valueOf(item.fans_id),1);
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.auditThings(Integer.valueOf(item.fans_id),3);
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        list.setAdapter(mAdapter);
        // First load, for page 1.
        mPresenter.getThingsList(page,num);
    }

    @Override
    public void setError(int errorCode, String error, String key) {
        // Only list failures are handled. A failed audit leaves the list unchanged and the dialog
        // already dismissed.
        switch (key){
            case "getThingsList":
                setDataResult(null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setDataResult replace the rows instead of appending.
        page = 1;
        mPresenter.getThingsList(page,num);
    }

    void setDataResult(ArrayList<LeagueBusiness> businesses){
        refresh.setRefreshing(false);
        // Chooses between replacing the rows (page 1) and appending a further page.
        if(page == 1){
            mAdapter.setRefresh(businesses,num);
        } else {
            mAdapter.setLoaded(businesses,num);
        }
    }

    void onAuditComplete(){
        // Reloads from the first page, then posts RefreshRedDot so other subscribers on the
        // default bus can update.
        onRefresh();
        EventBus.getDefault().post(new RefreshRedDot());
    }




    class ThingsManagerPresenterImpl extends BasePresenter<ThingsManagerActivity> implements ThingsManagerPresenter{


        public ThingsManagerPresenterImpl(ThingsManagerActivity view, ViewGroup root, boolean showNetError, boolean showLoading) {
            super(view, root, showNetError, showLoading);
        }

        @Override
        protected void onResult(Result result, String key) {
            // Keys match the strings passed to requestData. Listing goes through ActLogApi and
            // auditing through DepartmentApi.
            switch (key){
                case "getThingsList":
                    // result.data is cast without a check to a list of LeagueBusiness.
                    setDataResult((ArrayList<LeagueBusiness>) result.data);
                    break;
                case "thingsAudit":
                    onAuditComplete();
                    break;
            }
        }

        @Override
        public void getThingsList(int page, int num) {
            requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).getPendingList(page,num),"getThingsList");
        }

        @Override
        public void auditThings(int id, int stauts) {
            requestData(RetrofitWapper.getInstance().getNetService(DepartmentApi.class).applyMember(id,stauts),"thingsAudit");
        }
    }
}
