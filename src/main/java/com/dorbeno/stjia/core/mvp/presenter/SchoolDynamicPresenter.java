/*
 * Declares the three school-dynamic requests: the top notification, the paged list by category and
 * the sign text. It also declares string keys that an implementation can tag each request with.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface SchoolDynamicPresenter extends IBasePresenter {

    public static final String GET_NOTIFICATION = "getNotification";
    public static final String GET_DYNAMIC_LIST = "getDynamicList";
    public static final String GET_DYNAMIC_SIGN = "getDynamicSign";

    /**
     * 获取学校动态顶部广告
     */
    public void getNotification();

    /**
     * 获取学校动态列表
     *
     * @param category
     * @param page
     * @param num
     */
    public void getDynamicList(int category, int page, int num);

    /**
     * 获取小黄人的标语
     */
    public void getSchoolDySign();
}
