/*
 * Presenter that fetches a page of the league's pending list and passes the parsed rows to the
 * business view. It submits the call through BasePresenter.requestData with a string tag. When the
 * response arrives, BasePresenter calls onResult, which picks the view callback by matching that
 * tag.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ActLogApi;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueBusiness;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.view.LeagueBusinessManagerView;

import java.util.ArrayList;

/**
 * 联合会商务数据Presenter实现类
 */
public class LeagueBusinessMangerPresenterImpl extends BasePresenter<LeagueBusinessManagerView> implements LeagueBusinessManagerPresenter {

    public LeagueBusinessMangerPresenterImpl(LeagueBusinessManagerView view) {
        super(view);
    }

    /**
     * The container and the two flags go to BasePresenter, which uses them for error and loading
     * display.
     */
    public LeagueBusinessMangerPresenterImpl(LeagueBusinessManagerView view, ViewGroup container, boolean autoError, boolean autoDimiss) {
        super(view, container, autoError, autoDimiss);
    }

    @Override
    protected void onResult(Result result, String tag) {
        // The tag ties each response to the request that produced it, so a new request type needs
        // both a tag constant and a case here.
        switch (tag) {
            case LeagueBusinessManagerPresenter.GET_LEAGUE_BUSINESS_INFO:
                // Unchecked cast: result.data is assumed to already be the list of rows for this
                // request.
                view.showLeagueBusinessView((ArrayList<LeagueBusiness>) result.data);
                break;
            default:
                break;
        }
    }

    @Override
    public void getLeagueBusinessInfo(int page, int num) {
        // page and num go straight to the pending-list endpoint. The view decides whether a page
        // replaces or extends its rows.
        requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).getPendingList(page, num), LeagueBusinessManagerPresenter.GET_LEAGUE_BUSINESS_INFO);
    }
}
