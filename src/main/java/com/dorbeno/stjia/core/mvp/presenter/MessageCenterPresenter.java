package com.dorbeno.stjia.core.mvp.presenter;

/**
 * Does not extend IBasePresenter, unlike most presenters in this package.
 */
public interface MessageCenterPresenter {
    String GET_MESSAGE_LIST = "getMessageList";


    /**
     * 获取消息列表
     * @param page
     * @param pageSize
     */
    void getMessageList(int page, int pageSize);
}
