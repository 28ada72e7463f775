/*
 * Presenter for the login screen. It sends and verifies SMS codes, logs in by phone and code, and
 * logs in through a third party. Each method makes one UserApi call through requestData with a
 * key. onResult turns the matching key into a LoginView callback.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Fans;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.LoginPresenter;
import com.dorbeno.stjia.core.mvp.view.LoginView;
import com.dorbeno.stjia.core.retrofit.UserApi;

/**
 * 登录界面presenter的实现
 */
public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {
    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    public LoginPresenterImpl(LoginView view, ViewGroup ParentView, boolean hasOwnController, boolean hasOwnLoadingView) {
        super(view, ParentView, hasOwnController, hasOwnLoadingView);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            // Code sending and checking only report that they happened; no data is read from the
            // result.
            case "sendAuthCode":
                view.onAuthCodeSend();
                break;
            case "verifyAuthCode":
                view.onVerifyAuthCode();
                break;
            // Both login paths return a Fans object and end in the same success callback.
            case "thirdPartyLogin":
            case "login":
                view.onLoginSuccess((Fans) result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void sendAuthCode(String phoneNum) {
        // The last argument is fixed at 1, and verifyAuthCode passes the same value.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).sendSms(phoneNum, 1), "sendAuthCode");
    }

    @Override
    public void verifyAuthCode(String phoneNum, String smsCode) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).verifySmsCode(phoneNum, smsCode, 1), "verifyAuthCode");
    }

    @Override
    public void thirdPartyLogin(String token, String type, String otherName, String otherPic) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).thirdPartyLogin(token, type, otherName, otherPic), "thirdPartyLogin");
    }

    @Override
    public void login(String phoneNum, String authCode) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).login(phoneNum, authCode), "login");
    }
}
