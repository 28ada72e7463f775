package com.dorbeno.stjia.ui.accountinfo.presenter;

/**
 * 用户信息Presenter
 */
public interface AccountInfoPresenter {

    String GET_ACCOUNT_INFO = "getAccountInfo";
    String UPDATE_AVATAR = "updateAvatar";
    String SET_DUTY = "setDuty";
    String GET_DUTY_INFO = "getDutyInfo";

    void getAccountInfo();

    void updateAvatar(String url);

    void getDutyInfo();

    /**
     * index is handed back to the view on success; only id is sent.
     */
    void updateDuty(int index, int id);
}
