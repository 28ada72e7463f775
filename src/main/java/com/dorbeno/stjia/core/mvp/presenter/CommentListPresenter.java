/*
 * Contract for listing, posting, replying to and deleting comments; the string constants tag
 * requests so the implementation's onResult can route each response to the view.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface CommentListPresenter extends IBasePresenter{
    String GET_MY_RECEIVED_COMMENT = "getMyReceivedComment";
    String GET_COMMENT_LIST = "getCommentList";
    String GET_LEAGUE_COMMENT_LIST = "getLeagueCommentList";
    String GET_PERSON_COMMENT_LIST = "getPersonCommentList";
    String DO_COMMENT = "doComment";
    String DO_DELETE = "doDelete";
    /**
     * page and num are passed unchanged to the list request.
     */
    void getMyReceivedComment(int page, int num);
    void getCommentList(int page, int num, int objId, int type);
    void getLeagueCommentList(int page, int num, int objId);
    void getPersonCommentList(int page, int num, int objId);
    /**
     * Every posting and reply method reports success under the single DO_COMMENT tag, so the view
     * cannot tell which one finished.
     */
    void doCommentPersion(int fan_id, String content);
    void doCommentLeague(int act_id, String content);
    void doCommentActivity(int act_id, String content);
    void doCommentNews(int news_id, String content);
    void receivedCommentReply(String content, int objId, int pid, int objType);
    void doReply(String comment, int active_id);
    void doNewsReply(int news_id, String comment, int pid);
    void doDelete(int news_id);
}
