/*
 * Declares one paged call for the blackboard list, taking a page number and a page size.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface BlackBoardPresenter extends IBasePresenter {
    String GET_LIST = "getBlackBoardList";


    /**
     * 获取黑板报列表
     * @param page
     * @param pageSize
     */
    void getBlackBoardList(int page, int pageSize);
}
