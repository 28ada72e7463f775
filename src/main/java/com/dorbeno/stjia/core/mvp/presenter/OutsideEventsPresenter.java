package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface OutsideEventsPresenter extends IBasePresenter {

    /**
     * Action tags, one per method below, naming the request whose result they mark.
     */
    public static final String GET_OUTSIDE_EVENT = "getOutsideEvent";
    public static final String GET_SEARCH = "getSearch";

    /**
     * 获取校外活动列表
     * @param page
     * @param num
     * @param per_page
     */
    public void getOutsideEvent(int page, int num, int per_page);

    /**
     * 获取搜索列表
     * @param keywords
     * @param rank
     * @param page
     * @param per_page
     */
    public void getSearch(String keywords, int rank, int page, int per_page);
}
