/*
 * Presenter for the manager login screen. managerLogin sends phone and password through
 * requestData under the key "managerLogin". onResult passes the returned ManagerAccount to the
 * view on success.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.ManagerAccount;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.ManagerLoginPresenter;
import com.dorbeno.stjia.core.mvp.view.ManagerLoginView;
import com.dorbeno.stjia.core.retrofit.UserApi;

public class ManagerLoginPresenterImpl extends BasePresenter<ManagerLoginView> implements ManagerLoginPresenter {
    public ManagerLoginPresenterImpl(ManagerLoginView view) {
        super(view);
    }

    public ManagerLoginPresenterImpl(ManagerLoginView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case "managerLogin":
                // result.data is cast to ManagerAccount, so the login response must carry that
                // type.
                view.onLoginSuccess((ManagerAccount) result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void managerLogin(String userPhone, String userPwd) {
        // Phone and password go to UserApi.managerLogin as given, and the key must match the case
        // in onResult.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).managerLogin(userPhone, userPwd), "managerLogin");
    }
}
