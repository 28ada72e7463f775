package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface MomentPresenter extends IBasePresenter {
    String COMMENT_PRAISE = "commentPraise";
    String GET_MOMENT_LIST = "getMomentsList";
    String DELETE_MOMENT = "deleteMoment";
    String GET_UNREAD_COMMENT_NUM = "getUnReadNum";

    /**
     * 获取动态列表
     * @param page
     * @param pagesize
     * @param club_id
     */
    void setGetMomentList(int page, int pagesize, int club_id, int i);

    /**
     * 动态点赞接口
     * @param id
     * @param position
     */
    void momentsPraise(int id, int position);

    /**
     * 动态删除接口
     * @param id
     */
    void deleteMoment(int id);

    /**
     * 获取新的未读评论
     */
    void getUnReadCommentNum();
}
