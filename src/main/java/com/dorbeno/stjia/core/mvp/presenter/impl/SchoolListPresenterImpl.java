/*
 * Serves a school-picking screen with three requests, each to a different API. LeagueApi supplies
 * the schools for a city, RegionApi supplies the city list, and FansApi checks whether a fan may
 * switch to a given school. onResult fills the view for the two list tags. The check request is
 * tagged "checkSchoolChoose" rather than its method name, and onResult must use that exact string.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.SchoolListPresenter;
import com.dorbeno.stjia.core.mvp.view.SchoolListView;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.core.retrofit.RegionApi;

import java.util.ArrayList;

public class SchoolListPresenterImpl extends BasePresenter<SchoolListView> implements SchoolListPresenter {
    public SchoolListPresenterImpl(SchoolListView view) {
        super(view);
    }

    public SchoolListPresenterImpl(SchoolListView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getSchoolList(int city_id) {
        requestData(
                RetrofitWapper.getInstance().getNetService(LeagueApi.class)
                        .getSchoolList(city_id)
                ,"getSchoolList");
    }

    @Override
    public void getCityList() {
        requestData(
                RetrofitWapper.getInstance().getNetService(RegionApi.class)
                .getCityList()
                ,"getCityList");
    }

    @Override
    public void checkChangeSchool(int fans_id,int do_school_id) {
        requestData(
                RetrofitWapper.getInstance().getNetService(FansApi.class)
                .checkIfCanChangeSchool(fans_id,do_school_id)
                ,"checkSchoolChoose");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        // Each list case casts result.data to a raw ArrayList; the element type is whatever the
        // matching API returned.
        switch (tag){
            case "getSchoolList":
                view.setSchoolList((ArrayList)result.data);
                break;
            case "getCityList":
                view.setCityList((ArrayList)result.data);
                break;
            case "checkSchoolChoose":
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }
}
