/*
 * Declares the requests a splash screen can preload: the city list, an update check and the user's
 * profile. Each is named by an action key constant.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface SplashPreLoadPresenter extends IBasePresenter {

    public static final String GET_CITY_LIST = "getCityList";
    public static final String CHECK_UPDATE = "checkUpdate";
    public static final String GET_USER_INFO = "getUserInfo";

    /**
     * 获取城市列表
     */
    public void getCityList();

    /**
     * 检测更新
     */
    public void checkUpdate();

    /**
     * 获取个人信息
     */
    public void getUserInfo();
}
