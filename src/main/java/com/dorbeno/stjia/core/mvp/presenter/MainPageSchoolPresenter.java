package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * getHotList and getStarList take no paging arguments.
 */
public interface MainPageSchoolPresenter extends IBasePresenter {
    String GET_BANNER_LIST = "getBannerList";
    String GET_MAIN_PAGE_ACTIVITIES = "getMainPageActivities";
    String DO_PARISE = "doParise";
    String GET_HOT_LIST = "getHotList";
    String GET_STAR_LIST = "getStarList";

    /**
     * 获取校园动态界面的广告轮播列表
     */
    void getBannerList(int integration_type);

    /**
     * 获取校园动态界面的动态列表
     *
     * @param page
     * @param pageSize
     */
    void getMainPageActivities(int page, int pageSize);

    /**
     * 热门列表
     */
    void getHotList();

    /**
     * 之星列表
     */
    void getStarList();


    /**
     * 点赞
     * @param view
     * @param textView
     * @param obj_id
     * @param position
     * @param isPraised
     */
    void doPraise(final View view, final TextView textView, int obj_id, int position, boolean isPraised);
}
