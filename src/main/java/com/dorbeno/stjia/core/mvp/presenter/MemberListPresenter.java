package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface MemberListPresenter extends IBasePresenter {
    String GET_MEMBERS = "getMembers";

    /**
     * 获取社团会员列表
     * @param id
     * @param page
     * @param pageSize
     */
    void getMembers(int id, int page, int pageSize);
}
