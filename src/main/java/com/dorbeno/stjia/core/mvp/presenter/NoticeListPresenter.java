package com.dorbeno.stjia.core.mvp.presenter;

/**
 * Does not extend IBasePresenter, unlike most presenters here.
 */
public interface NoticeListPresenter {
    String GET_NOTICE_LIST = "getNoticeList";


    /**
     * 获取通知列表
     * @param page
     * @param pageSize
     */
    void getNoticeList(int page, int pageSize);
}
