/*
 * Presenter for a paged member list. getMembers builds the query map and sends it through
 * requestData under the key "getMembers". onResult hands the returned list to
 * MemberListView.setMembers.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MemberListPresenter;
import com.dorbeno.stjia.core.mvp.view.MemberListView;
import com.dorbeno.stjia.core.retrofit.LeagueApi;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberListPresenterImpl extends BasePresenter<MemberListView> implements MemberListPresenter {
    public MemberListPresenterImpl(MemberListView view) {
        super(view);
    }

    public MemberListPresenterImpl(MemberListView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case "getMembers":
                // Unlike the league info page, only the list is passed on and result.num is not
                // read.
                view.setMembers((ArrayList) result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }


    @Override
    public void getMembers(int lid, int page, int num) {
        HashMap<String, Object> map = new HashMap<>();
        // lid is only sent when positive, so lid 0 requests members with just page and num.
        if (lid > 0) map.put("lid", lid);
        map.put("page", page);
        map.put("num", num);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getMembers(map), "getMembers");
    }
}
