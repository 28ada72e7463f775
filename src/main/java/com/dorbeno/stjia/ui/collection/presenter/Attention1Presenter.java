/*
 * Declares the requests for the follow, fans and contact-book screens; the string constants are
 * keys that tag each request so the implementation's onResult and setError can tell which one
 * answered.
 */
package com.dorbeno.stjia.ui.collection.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface Attention1Presenter extends IBasePresenter{
    String GET_ATTENTION_LIST = "getAttentionList";
    String CANCEL_ATTENTION = "cancelAttention";
    String INVITE = "invite";
    String ATTENTION = "attention";
    String GET_FANS_LIST = "getFansList";
    String GET_BOOK_LIST = "getBookList";
    String GET_FANS_BOOK = "getFansBook";

    void getAttentionList(int page, int size, String keyword);
    void cancelAttention(int fansId);
    void getFansList(int page, int size, String keyword);
    /**
     * index is the list row whose status the view updates once the request succeeds.
     */
    void invite(View inviteView,String name, String cellphone,int index);
    void attention(View attentionView,int fansId, boolean needRefresh,int index);
    void addBookInfo(String fansBook);
    void getBookList(int type);
}
