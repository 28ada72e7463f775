/*
 * Declares the fans list, following list, follow and unfollow requests, with the string keys that
 * tag each request's result.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

/**
 * 关注我的和我的关注的人列表的Presenter
 */
public interface FansAndAttentionPresenter {
    String GET_FANS_LIST = "getFansList";
    String GET_ATTENTION_LIST = "getAttentionList";
    String DO_ATTENTION = "doAttention";
    String CANCEL_ATTENTION = "cancelAttention";

    void getFansList(int fans_id);

    void getAttentionList(int fansId);

    void doAttention(int attentionId);

    void cancelAttention(int attentionId);
}
