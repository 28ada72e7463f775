/*
 * Loads account info and duty options, and sends avatar and duty changes, through the user
 * service. updateDuty keeps the chosen list index in a field. When the SET_DUTY result arrives,
 * that index is passed to the view, so the view learns which row's update succeeded.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.ui.accountinfo.view.AccountInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountInfoPresenterImpl extends BasePresenter<AccountInfoView> implements AccountInfoPresenter {
    /**
     * Holds the index from the latest updateDuty call. It stays -1 until the first such call.
     */
    private int index = -1;

    public AccountInfoPresenterImpl(AccountInfoView view) {
        super(view);
    }

    public AccountInfoPresenterImpl(AccountInfoView view, ViewGroup root,
                                    boolean showNetError, boolean showLoading) {
        super(view, root, showNetError, showLoading);
    }

    @Override
    public void getAccountInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getAccountInfo(), GET_ACCOUNT_INFO);
    }

    @Override
    public void updateAvatar(final String url) {
        final Map<String, Object> params = new HashMap<>();
        // The update request carries only the avatar entry.
        params.put("avatar", url);
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateInfo(params), UPDATE_AVATAR);
    }

    @Override
    public void getDutyInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getDutyInfo(), GET_DUTY_INFO);
    }

    @Override
    public void updateDuty(int index, int id) {
        this.index = index;
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).updateDuty(id), SET_DUTY);
    }

    @SuppressWarnings("unchecked")
    // 请求结果
    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case GET_ACCOUNT_INFO:
                view.setAccountInfo((AccountInfo) result.data);
                break;
            case UPDATE_AVATAR:
                // An avatar success triggers no view callback, and its data is ignored.
                break;
            case SET_DUTY:
                // Reports the index stored by the most recent updateDuty, so overlapping duty
                // updates both report the later index.
                view.setChoosedIndex(index);
                break;
            case GET_DUTY_INFO:
                // A raw ArrayList cast, so the element type is not checked here.
                view.setDutyInfo((ArrayList) result.data);
                break;
        }
    }

}
