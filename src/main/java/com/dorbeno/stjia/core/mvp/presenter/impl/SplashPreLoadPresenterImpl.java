/*
 * Preloads data at startup for SplashView: the city list, the current account info and an update
 * check. The three requests are independent, each with its own tag, and onResult routes them to
 * different places. The city list and account info go to the view, while the update result is
 * stored in the static Globals.update field. The presenter imposes no order among the three calls.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.Update;
import com.dorbeno.stjia.core.mvp.presenter.SplashPreLoadPresenter;
import com.dorbeno.stjia.core.mvp.view.SplashView;
import com.dorbeno.stjia.core.retrofit.RegionApi;
import com.dorbeno.stjia.core.retrofit.SystemApi;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.utils.DeviceUtils;

import java.util.ArrayList;

public class SplashPreLoadPresenterImpl extends BasePresenter<SplashView> implements SplashPreLoadPresenter {
    public SplashPreLoadPresenterImpl(SplashView view) {
        super(view);
    }

    public SplashPreLoadPresenterImpl(SplashView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getCityList() {
        requestData(RetrofitWapper.getInstance().getNetService(RegionApi.class).
                getCityList()
                ,"getCityList");
    }

    @Override
    public void getUserInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).
                        getAccountInfo()
                ,"getUserInfo");
    }

    @Override
    public void checkUpdate() {
        // Sends the app's version name from DeviceUtils and the fixed string "2" with the update
        // check.
        requestData(RetrofitWapper.getInstance().getNetService(SystemApi.class).
                checkupdate(DeviceUtils.getAppVersionName(),"2")
                ,"checkUpdate");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getCityList":
                ((SplashView)view).saveCityList((ArrayList)result.data);
                break;
            case "getUserInfo":
                view.setUserInfo((AccountInfo)result.data);
                break;
            case "checkUpdate":
                // A static field outlives this presenter and its view; each successful check
                // overwrites the previous value.
                Globals.update=(Update)result.data;
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
    }
}
