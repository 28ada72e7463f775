/*
 * Fetches share data for clubs, activities or news from ShareApi and hands a ShareInfo object to
 * ShareView. All three request methods use the single tag "getShareInfo", so onResult treats every
 * response alike and the view is not told which kind was asked for. objId and objType are passed
 * through unchanged.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.ShareInfo;
import com.dorbeno.stjia.core.mvp.presenter.ShareInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.ShareView;
import com.dorbeno.stjia.core.retrofit.ShareApi;

/**
 * 分享接口
 */

public class ShareInfoPresenterImpl extends BasePresenter<ShareView> implements ShareInfoPresenter {
    public ShareInfoPresenterImpl(ShareView view) {
        super(view);
    }

    public ShareInfoPresenterImpl(ShareView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getClubShareInfo(int objId,int objType) {
        requestData(RetrofitWapper.getInstance().getNetService(ShareApi.class)
                .getClubShareInfo(objId,objType),"getShareInfo");
    }

    @Override
    public void getActivityInfo(int objId, int objType) {
        requestData(RetrofitWapper.getInstance().getNetService(ShareApi.class)
                .getActivityShareInfo(objId,objType),"getShareInfo");
    }

    @Override
    public void getNewsInfo(int objId, int objType) {
        requestData(RetrofitWapper.getInstance().getNetService(ShareApi.class)
                .getClubShareInfo(objId,objType),"getShareInfo");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getShareInfo":
                // result.data is cast to ShareInfo, so a response whose data has another type
                // throws ClassCastException here.
                view.setShareInfo((ShareInfo)result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }
}
