/*
 * Drives changing the bound phone number through three UserApi calls: sending an SMS code,
 * verifying a code against the old number, and submitting the new binding. Each call is tagged
 * with its own action key, and onResult routes each key to a separate view callback. The presenter
 * keeps no state between the steps, so any ordering is left to the view.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.ChangeBindPhonePresenter;
import com.dorbeno.stjia.core.mvp.view.ChengeBindPhoneView;
import com.dorbeno.stjia.core.retrofit.UserApi;

import java.util.HashMap;
import java.util.Map;

public class ChangeBindPhonePresenterImpl extends BasePresenter<ChengeBindPhoneView> implements ChangeBindPhonePresenter {


    /**
     * These are package-private keys, and onResult switches on these same strings.
     */
    final static String SEND_AUTH_CODE = "sendAuthCode";
    final static String VERIFY_AUTH_CODE = "verifyAuthCode";
    final static String BIND_PHONE = "bindPhone";

    public ChangeBindPhonePresenterImpl(ChengeBindPhoneView view) {
        super(view);
    }

    public ChangeBindPhonePresenterImpl(ChengeBindPhoneView view, ViewGroup parentView, boolean isNetVisible, boolean isRingVisible) {
        super(view, parentView, isNetVisible, isRingVisible);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case SEND_AUTH_CODE:
                view.onAuthCodeSend();
                break;
            case BIND_PHONE:
                view.onBindSuccess();
                break;
            case VERIFY_AUTH_CODE:
                view.onVerifyAnthCode();
                break;
        }
    }

    @Override
    public void sendAuthCode(String cellphone) {
        // The second argument is fixed at 1 here, as it is for verifySmsCode below.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).sendSms(cellphone, 1),
                SEND_AUTH_CODE);
    }

    @Override
    public void bindingPhone(String cellphone, String code, String verify_token, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("cellphone", cellphone);
        map.put("code", code);
        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves
        // verify_token out of the request entirely.
        if(!TextUtils.isEmpty(verify_token)){
            map.put("verify_token", verify_token);
        }
        // Only a positive type is sent. For example, bindingPhone(phone, code, null, 0) sends just
        // cellphone and code.
        if(type>0){
            map.put("type", type);
        }
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).changeBind(map),
                BIND_PHONE);
    }

    @Override
    public void verifyAuthCode(String oldPhone, String code) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).verifySmsCode(oldPhone,code,1),
                VERIFY_AUTH_CODE);
    }

    @Override
    public void onViewDestroyed() {

    }
}
