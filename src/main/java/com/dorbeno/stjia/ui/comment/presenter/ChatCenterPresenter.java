package com.dorbeno.stjia.ui.comment.presenter;

import com.dorbeno.stjia.ui.comment.model.ItemMainModel;

/**
 * Requests for the message center. Results return through onResult, keyed by the tags below.
 */
public interface ChatCenterPresenter {
    /**
     * Each tag selects one onResult branch, so the values must stay distinct or the switch will
     * not compile.
     */
    String GET_LIST_NEW="getListNew";
    String GET_COMMENT_LIST="getCommentList";
    String READ_COMMENT="readComment";
    String DO_DELETE="doDelete";
    String DO_COMMENT="doComment";

    /**
     * 消息列表
     * @param page
     * @param num
     */
    void getListNews(int page,int num);

    /**
     * 评论列表
     * @param model
     * @param page
     * @param num
     */
    void getCommentList(ItemMainModel model, int page, int num);

    /**
     * 标注评论为看过
     * @param obj_id
     * @param obj_type
     * @param is_all
     */
    void readComment(int obj_id,int obj_type,boolean is_all);

    /**
     * 删除评论
     * @param id
     * @param model
     */
    void doDelete(int id,ItemMainModel model);

    /**
     * 评论
     * @param content
     * @param pid
     * @param model
     */
    void doReply(String content, int pid,ItemMainModel model);


}
