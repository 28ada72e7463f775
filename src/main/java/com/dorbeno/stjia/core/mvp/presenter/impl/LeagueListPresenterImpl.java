/*
 * Presenter for the league list page. It requests a plain paged list, a keyword search or a list
 * grouped by category, and passes each result to LeagueListView. Every request goes through
 * requestData with a key that onResult matches to choose the setter. onViewDestroyed drops the
 * view reference.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.LeagueListPresenter;
import com.dorbeno.stjia.core.mvp.view.LeagueListView;
import com.dorbeno.stjia.core.retrofit.LeagueApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 社团列表页面的presenter实现
 */
public class LeagueListPresenterImpl extends BasePresenter<LeagueListView> implements LeagueListPresenter {

    public LeagueListPresenterImpl(LeagueListView view) {
        super(view);
    }

    public LeagueListPresenterImpl(LeagueListView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            // The plain list and the keyword search share one endpoint and one view setter, so
            // both keys fall through to setLeagueList.
            case "getLeagueList":
            case "getLeaguesByKeyWords":
                view.setLeagueList((ArrayList) result.data);
                break;
            case "getLeaguesWithCategory":
                view.setLeagueWithCategory((ArrayList) result.data);
        }
    }

    @Override
    public void getLeagueList(int page, int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("num", pageNum);
        map.put("page", page);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getLeagueList(map), "getLeagueList");
    }

    @Override
    public void getLeagueListByKeyWords(String key, int page, int pageNum) {
        // Identical to getLeagueList apart from the extra keyword field.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", key);
        map.put("page", page);
        map.put("num", pageNum);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getLeagueList(map), "getLeaguesByKeyWords");
    }

    @Override
    public void getLeagueListWithCategory() {
        // Always asks for page 1 with num set to Integer.MAX_VALUE, so the whole category list is
        // requested as one page. take_category 1 selects the grouped endpoint's category form.
        int page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("take_category", 1);
        map.put("page", page);
        map.put("num", Integer.MAX_VALUE);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getLeagueListWithCategory(map), "getLeaguesWithCategory");
    }

    @Override
    public void onViewDestroyed() {
        // Drops the presenter's reference to the view.
        view = null;
    }

}
