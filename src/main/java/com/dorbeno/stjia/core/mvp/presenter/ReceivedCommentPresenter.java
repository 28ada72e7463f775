/*
 * Declares one request for received comments, plus the action key that names it.
 */
package com.dorbeno.stjia.core.mvp.presenter;

public interface ReceivedCommentPresenter {

    public static final String GET_RECEVICED_COMMENT = "getReceivedComment";

    /**
     * 获取收到的评论列表
     */
    public void getReceivedComment();
}
