/*
 * Presents follow and fan lists, uploads address-book data, lists contacts, and sends invites and
 * follow requests. Each call tags its requestData request, and onResult routes the response by
 * that tag. The invite and attention calls store the caller's view in a field so the result can
 * disable and mark it. Only the latest view passed is kept.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.AttentionPresenter;
import com.dorbeno.stjia.core.mvp.view.AttentionView;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.FansInviteApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttentionPresenterImpl extends BasePresenter<AttentionView> implements AttentionPresenter{
    /**
     * Each field holds only the view from the most recent call. If a second call is made before
     * the first result arrives, the first view is never updated.
     */
    private View inviteView;
    private View attentionView;
    public AttentionPresenterImpl(AttentionView view) {
        super(view);
    }

    public AttentionPresenterImpl(AttentionView view, ViewGroup target, boolean overLay, boolean progress) {
        super(view, target, overLay, progress);
    }

    @Override
    protected void onResult(Result result, String type) {
        switch (type) {
            // Attention and fan lists share one view callback, so the view cannot tell them apart
            // by method.
            case GET_ATTENTION_LIST:
            case GET_FANS_LIST:
                view.setAttentionList((ArrayList) result.data);
                break;
            case GET_FANS_BOOK:
                view.onContactUpLoadResult();
                break;
            case GET_BOOK_LIST:
                view.setContactList((ArrayList) result.data);
                break;
            case INVITE:
                // A sent invite leaves the button disabled and selected, so it cannot be pressed
                // again.
                inviteView.setEnabled(false);
                inviteView.setSelected(true);
                break;
            case ATTENTION:
                // A successful follow disables the button but leaves it unselected, unlike the
                // invite state.
                attentionView.setEnabled(false);
                attentionView.setSelected(false);
                break;
        }
    }

    @Override
    public void getAttentionList(int page, int num, String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("num",num);
        // The keyword is sent only when it is non-null and non-empty; otherwise the list is
        // unfiltered.
        if(!TextUtils.isEmpty(keyWord)){
            map.put("keyword",keyWord);
        }
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getAttentionList(map),GET_ATTENTION_LIST);
    }

    @Override
    public void getFansList(int page, int num, String keyWord) {
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        map.put("num",num);
        if(!TextUtils.isEmpty(keyWord)){
            map.put("keyword",keyWord);
        }
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getFansList(map),GET_FANS_LIST);
    }

    @Override
    public void addBookInfo(String data) {
        // The data string is uploaded as given; success only triggers onContactUpLoadResult, with
        // no payload.
        requestData(RetrofitWapper.getInstance().getNetService(FansInviteApi.class).addBookInfo(data),GET_FANS_BOOK);
    }

    @Override
    public void getBookList(int page) {
        requestData(RetrofitWapper.getInstance().getNetService(FansInviteApi.class).getBookList(page),GET_BOOK_LIST);
    }

    @Override
    public void invite(View inviteView, String name, String phone) {
        this.inviteView = inviteView;
        requestData(RetrofitWapper.getInstance().getNetService(FansInviteApi.class).invite(name,phone),INVITE);
    }

    @Override
    public void attention(View attentionView, int fan_id) {
        this.attentionView = attentionView;
        // Action 1 is the same value MemberInfoPresenterImpl sends for a follow.
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fan_id,1),ATTENTION);
    }

    @Override
    public void onViewDestroyed() {
        // Clearing view drops the reference to the destroyed screen.
        view = null;
    }
}
