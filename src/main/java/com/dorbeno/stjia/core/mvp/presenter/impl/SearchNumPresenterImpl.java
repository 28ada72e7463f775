/*
 * Runs two phone-number searches against ActLogApi and reports each to its own SearchResultView
 * callback. getSearchResult queries by number alone, and getSquareSearchResult queries by number
 * and city. Their distinct tags keep the two result lists apart in onResult, so a square search
 * never lands in setSearchResult.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.SearchNumberPresenter;
import com.dorbeno.stjia.core.mvp.view.SearchResultView;
import com.dorbeno.stjia.core.retrofit.ActLogApi;

import java.util.ArrayList;

public class SearchNumPresenterImpl extends BasePresenter<SearchResultView>implements SearchNumberPresenter {
    public SearchNumPresenterImpl(SearchResultView view) {
        super(view);
    }

    public SearchNumPresenterImpl(SearchResultView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getSearchResult(String phoneNumber) {
        requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class)
        .getSearchResult(phoneNumber),"getSearchResult");
    }

    @Override
    public void getSquareSearchResult(String phoneNumber, int cityId) {
        // Adds cityId to the phone number so the square search covers one city. The result goes to
        // setSquareResult, not setSearchResult.
        requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class)
                .getSquareReuslt(phoneNumber,cityId),"getSquareSearchResult");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getSearchResult":
                view.setSearchResult((ArrayList)result.data);
                break;
            case "getSquareSearchResult":
                view.setSquareResult((ArrayList)result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }
}
