/*
 * Loads paged event lists for a city from ActLogApi's getList endpoint and gives them to
 * OutsideEventView. getOutsideEvent and getSearch build the same city_id, page and num map, and a
 * search adds a "keyword" entry. onResult routes both tags to setOutSideEvent. Callers pass the
 * city and paging values on every call; the presenter keeps no paging state of its own.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.OutsideEventsPresenter;
import com.dorbeno.stjia.core.mvp.view.OutsideEventView;
import com.dorbeno.stjia.core.retrofit.ActLogApi;

import java.util.ArrayList;
import java.util.HashMap;

public class OutsideEventPresenterImpl extends BasePresenter<OutsideEventView> implements OutsideEventsPresenter {
    public OutsideEventPresenterImpl(OutsideEventView view) {
        super(view);
    }

    public OutsideEventPresenterImpl(OutsideEventView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getOutsideEvent(int cityId, int page, int num) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("city_id",cityId);
        map.put("page",page);
        map.put("num",num);
        requestData(
                RetrofitWapper.getInstance().getNetService(ActLogApi.class)
                        .getList(map)
                ,"getOutsideEvent");
    }

    /**
     * The parameter order differs from getOutsideEvent: the search text comes first, then cityId,
     * page and num.
     */
    @Override
    public void getSearch(String content, int cityId, int page, int num) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("city_id",cityId);
        map.put("page",page);
        map.put("num",num);
        map.put("keyword",content);
        requestData(
                RetrofitWapper.getInstance().getNetService(ActLogApi.class)
                        .getList(map)
                ,"getSearch");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getOutsideEvent":
            case "getSearch":
                view.setOutSideEvent((ArrayList)result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Releases the view reference when the screen is destroyed.
        view=null;
    }
}
