/*
 * Declares one paged call that loads notifications, taking a page number and a page size.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface NotificationPresenter extends IBasePresenter{
    String GET_NOTIFICATION = "getNotification";


    /**
     * 获取消息通知
     * @param page
     * @param pageSize
     *
     */
    void getNotifications(int page, int pageSize);
}
