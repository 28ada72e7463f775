/*
 * Declares following-list, follow, unfollow and invite requests, with the string keys that tag
 * each one so an implementation can tell which request an answer belongs to.
 */
package com.dorbeno.stjia.ui.collection.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface AttentionPresenter extends IBasePresenter{
    String GET_ATTENTION_LIST = "getAttentionList";
    String CANCEL_ATTENTION = "cancelAttention";
    String INVITE = "invite";
    String ATTENTION = "attention";

    void getAttentionList(int page, int size, String keyword);
    void cancelAttention(int fansId);
    void invite(View inviteView,String name, String cellphone);
    void attention(View attentionView,int fansId, boolean needRefresh);
}
