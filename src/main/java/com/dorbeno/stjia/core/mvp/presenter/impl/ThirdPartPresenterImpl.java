/*
 * Lists, binds and unbinds third-party accounts for the current user through UserApi and reports
 * each outcome to ThirdPartView. bind sends the account's unionid, open_type, nickname and avatar,
 * while unbind needs only the bind_id issued earlier. For bind and unbind, onResult reads a
 * CommontField from the response and passes its open_type to the view, plus bind_id for bind, so
 * the view learns which account type changed.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.presenter.ThirdPartPresenter;
import com.dorbeno.stjia.core.mvp.view.ThirdPartView;
import com.dorbeno.stjia.core.retrofit.UserApi;

import java.util.ArrayList;

public class ThirdPartPresenterImpl extends BasePresenter<ThirdPartView> implements ThirdPartPresenter {
    public ThirdPartPresenterImpl(ThirdPartView view) {
        super(view);
    }

    public ThirdPartPresenterImpl(ThirdPartView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getBindList() {
        requestData(
                RetrofitWapper.getInstance().getNetService(UserApi.class)
                        .getBindList()
        ,"getBindList");
    }

    @Override
    public void bind(String unionid, String open_type, String nickname, String avatar) {
        requestData(
                RetrofitWapper.getInstance().getNetService(UserApi.class)
                        .bind(unionid,open_type,nickname,avatar)
        ,"bind");
    }

    @Override
    public void unbind(int bind_id) {
        requestData(
                RetrofitWapper.getInstance().getNetService(UserApi.class)
                        .unbind(bind_id)
        ,"unbind");
    }



    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag) {
            case "getBindList":
                ((ThirdPartView) view).thirdPartList((ArrayList) result.data);
                break;
            case "bind":
                // open_type and bind_id come from the server response, not from the arguments
                // passed to bind. result.data is cast to CommontField once for each field.
                view.onBindSuccess(((CommontField) result.data).open_type,((CommontField) result.data).bind_id);
                break;
            case "unbind":
                // Unbind reports only open_type, read from the response rather than derived from
                // the bind_id that was sent.
                view.onUnBindSuccess(((CommontField) result.data).open_type);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
    }
}
