/*
 * Contract for follow and fan lists, address-book upload, invites and following a fan; each string
 * constant tags one request so responses can be routed.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface AttentionPresenter extends IBasePresenter{
    String GET_ATTENTION_LIST = "getAttentionList";
    String GET_FANS_LIST = "getFansList";
    String GET_FANS_BOOK = "getFansBook";
    String GET_BOOK_LIST = "getBookList";
    String INVITE = "invite";
    String ATTENTION = "attention";
    void getAttentionList(int page, int num, String keyWord);
    void getFansList(int page, int num, String keyWord);
    void addBookInfo(String data);
    void getBookList(int page);
    /**
     * The implementation keeps the passed view and changes its enabled and selected state when the
     * request succeeds.
     */
    void invite(View view, String name, String phone);
    void attention(View view, int id);
}
