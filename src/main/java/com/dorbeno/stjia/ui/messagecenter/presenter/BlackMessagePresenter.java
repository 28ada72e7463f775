package com.dorbeno.stjia.ui.messagecenter.presenter;

public interface BlackMessagePresenter {

    /**
     * Action keys are matched in onResult, so each one must stay distinct.
     */
    String GET_BLACK_MESSAGE = "getBlackMessage";

    /**
     * @param member_id 社团小黑板主键
     * @param page      页码
     * @param num       每页显示数目
     */
    void getBlackMessage(String member_id, int page, int num);

    String REPLY_BLACKBOARD = "replyBlackboard";

    /**
     * 回复小黑板
     *
     * @param id      小黑板主键
     * @param content 回复内容
     */
    void replyBlackboard(int id, String content);
}
