/*
 * Contract for loading comment lists, posting comments and replies, and deleting comments. The
 * string constants tag each request and select the branch in the presenter's onResult. The four
 * list loads share one view callback, every posting method ends in DO_COMMENT and deletion ends in
 * DO_DELETE.
 */
package com.dorbeno.stjia.ui.comment.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface CommentListPresenter extends IBasePresenter {
    /**
     * Several tag values equal those in ChatCenterPresenter, but each presenter matches only its
     * own.
     */
    String GET_COMMENT_LIST="getCommentList";
    String GET_LEAGUE_COMMENT_LIST="getLeagueCommentList";
    String GET_PERSON_COMMENT_LIST="getPersonCommentList";
    String DO_DELETE="doDelete";
    String DO_COMMENT="doComment";
    String GET_MY_RECEIVED_COMMENT="getMyReceivedComment";

    /**
     *我收到的评论列表
     * @param page
     * @param num
     */
    void getMyReceivedComment(int page,int num);
    /*
     * 获取评论列表
     */
    void getCommentList(int page, int num, int CommentId, int type);

    /**
     * 获取联赛评论列表
     * club_id 联赛id
     */
    void getLeagueCommentList(int page, int num, int club_id);

    /**
     * 获取球员评论列表
     * fans_id 球员id
     */
    void getPersonCommentList(int page, int num, int fans_id);

    /**
     * These four post a top-level comment on obj_id; the implementation maps them to obj_type 4,
     * 2, 1 and 3 in this order.
     */
    void doCommentPersion(int obj_id ,String content);
    void doCommentLeague(int obj_id,String content);
    void doCommentActivity(int obj_id,String content);
    void doCommentNews(int obj_id,String content);
    /*
     * 我收到的消息回复
     */
    void receivedCommentReply(String content, int obj_id, int pid, int type);
    /**
     * 个人主页评论信息
     *@param pid 父节点ID
     * @param content 评论内容
     */
    void doReply(String content, int pid);

    /**
     * 新闻详情主页评论信息
     * @param id
     * @param comment
     * @param pid
     */
    void doNewsReply(int id, String comment, int pid);

    /**
     * 删除评论
     */
    void doDelete(int comment_id);
}
