/*
 * Saves one account text field at a time (nickname, name, signature or email) as a one-entry map
 * sent to the same UserApi updateInfo call. Each request is tagged with its own action key.
 * onResult maps all four keys onto one view callback, so the view learns that a save finished but
 * not which field it was. The presenter holds no state of its own between calls.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.AccountTextSettingPresenter;
import com.dorbeno.stjia.core.mvp.view.AccountTextSettingView;
import com.dorbeno.stjia.core.retrofit.UserApi;

import java.util.HashMap;
import java.util.Map;

public class AccountTextSettingPresenterImpl extends BasePresenter<AccountTextSettingView> implements AccountTextSettingPresenter {

    private static final String UPDATE_NICKNAME = "updateNickname";
    private static final String UPDATE_NAME = "updateName";
    private static final String UPDATE_SIGNATURE = "updateSignature";
    private static final String UDAPTE_EMAIL = "udapteEmail";

    public AccountTextSettingPresenterImpl(AccountTextSettingView view) {
        super(view);
    }

    /**
     * Passes the container view and both flags through to BasePresenter unchanged; this class
     * reads none of them itself.
     */
    public AccountTextSettingPresenterImpl(AccountTextSettingView view, ViewGroup root, boolean showNetError, boolean showLoading) {
        super(view, root, showNetError, showLoading);
    }

    @Override
    protected void onResult(Result result, String action) {
        // Any key other than the four listed falls through the switch with no effect.
        switch (action) {

            case UPDATE_NICKNAME:
            case UPDATE_NAME:
            case UDAPTE_EMAIL:
            case UPDATE_SIGNATURE:
                view.onSaveSuccess();
                break;
        }
    }

    @Override
    public void updateNickName(String nickName) {
        // The map carries only the one changed field, for example {nickname=...}, so no other
        // profile field is part of the request.
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickName);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(map),
                UPDATE_NICKNAME);
    }

    @Override
    public void udpateName(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(map),
                UPDATE_NAME);
    }

    @Override
    public void updateSignname(String signature) {
        Map<String, Object> map = new HashMap<>();
        map.put("signature", signature);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(map),
                UPDATE_SIGNATURE);
    }

    @Override
    public void updateEmail(String email) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(map),
                UDAPTE_EMAIL);
    }

    @Override
    public void onViewDestroyed() {

    }
}
