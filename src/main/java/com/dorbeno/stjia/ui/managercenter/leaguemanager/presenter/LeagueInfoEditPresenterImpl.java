/*
 * Loads the league category list and saves logo or category changes for an EditLeagueInfoView. The
 * fetch and both setters go through LeagueApi and requestData, each with its own tag. onResult
 * switches on the returned tag, either passing the category list to the view or signalling a
 * category change. Logo and category updates share the setInfo endpoint and differ only in the map
 * key they send alongside lid.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.EditLeagueInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LeagueInfoEditPresenterImpl extends BasePresenter<EditLeagueInfoView> implements LeagueInfoEditPresenter {

    /**
     * rootView and the two flags are forwarded unchanged to BasePresenter.
     */
    public LeagueInfoEditPresenterImpl(EditLeagueInfoView view, ViewGroup rootView, boolean showNetError, boolean showLoading) {
        super(view, rootView, showNetError, showLoading);
    }

    @Override
    protected void onResult(Result mEntity, String methodName) {
        switch (methodName) {
            case GET_LEAGUE_CATEGORY_LIST:
                ((EditLeagueInfoView) view).setLeagueCategory((ArrayList<EventCategory>) mEntity.data);
                break;
            case SET_LEAGUE_LOG:
                break;
            case SET_LEAGUE_CATEGORY:
                view.leagueCategoryChanged();
                break;
        }
    }

    @Override
    public void getLeagueCategory() {
        // The arguments 1 and Integer.MAX_VALUE are passed as-is, and onResult casts the reply
        // data to ArrayList of EventCategory.
        requestData(RetrofitWapper.getInstance()
                .getNetService(LeagueApi.class)
                .getLeagueCategoryList(1, Integer.MAX_VALUE), GET_LEAGUE_CATEGORY_LIST);
    }

    @Override
    public void setLeagueLogo(int lid, String logo) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        map.put("logo", logo);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).setInfo(map), SET_LEAGUE_LOG);
    }

    @Override
    public void setLeagueCategory(int lid, int cate_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        map.put("cate_id", cate_id);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).setInfo(map), SET_LEAGUE_CATEGORY);
    }
}
