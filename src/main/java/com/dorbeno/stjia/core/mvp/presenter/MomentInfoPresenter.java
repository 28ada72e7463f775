package com.dorbeno.stjia.core.mvp.presenter;

/**
 * Does not extend IBasePresenter. GET_COMMENT_LIST's value "getMomentList" is close to
 * MomentPresenter's "getMomentsList", so keep the two keys distinct.
 */
public interface MomentInfoPresenter {
    String GET_COMMENT_LIST = "getMomentList";
    String PUBLISH_COMMENT = "publishComment";
    String MOMMENT_PRAISE = "momentPraise";
    String COMMENT_PRAISE = "commentPraise";
    String DELETE_COMMENT = "deleteComment";
    String GET_MOMENT_INFO = "getMomentInfo";

    void getMomentInfo(int momentsId);

    /**
     * 获取评论列表
     * @param momentsId
     * @param page
     * @param pageSize
     */
    void getCommentList(int momentsId, int page, int pageSize);

    /**
     * 发布评论
     * @param content
     * @param momentsId
     */
    void publishComment(int momentsId, String content);

    /**
     * 动态点赞接口
     * @param id
     * @param position
     */
    void momentsPraise(int id, int position);

    /**
     * 评论点赞接口
     * @param id
     * @param position
     */
    void commentPraise(int id, int position);

    /**
     * 删除评论接口
     * @param id
     */
    void deleteComment(int id);
}
