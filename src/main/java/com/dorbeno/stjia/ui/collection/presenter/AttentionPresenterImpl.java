/*
 * Sends following-list, follow, unfollow and invite requests tagged by key and handles each answer
 * in onResult by that key. Follow and invite store the tapped view (and, for follow, the user id),
 * then set doFilter, so further taps are ignored until the answer or an error clears it. After a
 * follow or unfollow succeeds, an attentionStatusChange flag message carries the user's id.
 */
package com.dorbeno.stjia.ui.collection.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Attentions;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.ui.collection.view.AttentionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttentionPresenterImpl extends BasePresenter<AttentionView> implements AttentionPresenter{
    private boolean needRefresh;
    /**
     * Id from the pending follow, sent in the flag message on success; 0 when none.
     */
    private int attentionId;
    private View inviteView;
    private View attentionView;
    /**
     * Id from the last unfollow, kept apart from attentionId because unfollow ignores doFilter and
     * can overlap a follow.
     */
    private int cancelId;
    /**
     * True while an invite or follow is pending. It is cleared by the answer, or by its error.
     */
    private boolean doFilter;
    private ArrayList<Attentions> attentionses;
    private ArrayList<Attentions> contacts;
    public AttentionPresenterImpl(AttentionView view) {
        super(view);
    }

    public AttentionPresenterImpl(AttentionView view, ViewGroup rootRefresh, boolean showNetError, boolean showLoading) {
        super(view, rootRefresh, showNetError, showLoading);
    }

    @Override
    protected void onResult(Result result, String key) {
        switch (key){
            case GET_ATTENTION_LIST:
                attentionses = (ArrayList<Attentions>) result.data;
                view.setAttentionList(attentionses);
                break;
            case CANCEL_ATTENTION:
                if (cancelId != 0){
                    FlagMessageUtils.sendFlagMessage(String.valueOf(cancelId),"attentionStatusChange");
                    cancelId = 0;
                }
                view.cancelAttentionSuccess();
                break;
            // A successful invite leaves the button disabled and selected.
            case INVITE:
                doFilter = false;
                inviteView.setEnabled(false);
                inviteView.setSelected(true);
                break;
            case ATTENTION:
                if (attentionId != 0){
                    FlagMessageUtils.sendFlagMessage(String.valueOf(attentionId),"attentionStatusChange");
                    attentionId = 0;
                }
                // Reloads the full list in one request: page 1 and size Integer.MAX_VALUE, with no
                // keyword.
                if (needRefresh){
                    needRefresh = false;
                    getAttentionList(1,Integer.MAX_VALUE,"");
                }

                doFilter = false;
                attentionView.setEnabled(false);
                attentionView.setSelected(false);
                break;
        }
    }
    @Override
    public void getAttentionList(int page, int size, String keyword) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("num",size);
        if (!TextUtils.isEmpty(keyword)) map.put("keyword",keyword);
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).getAttentionList(map),GET_ATTENTION_LIST);
    }

    @Override
    public void cancelAttention(int fansId) {
        cancelId = fansId;
        // Unlike follow, this is not gated by doFilter; it passes 3 where attention passes 1.
        requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fansId,3),CANCEL_ATTENTION);
    }

    @Override
    public void invite(View inviteView,String name, String cellphone) {
        if (!doFilter){
            doFilter = true;
            this.inviteView = inviteView;
            requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).invite(name, cellphone),INVITE);
        }

    }

    /**
     * Returns silently while another invite or follow is pending.
     */
    public void attention(View attentionView,int fansId,boolean needRefresh) {
        if(!doFilter){
            this.needRefresh = needRefresh;
            doFilter = true;
            this.attentionView = attentionView;
            this.attentionId = fansId;
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fansId,1),ATTENTION);
        }

    }


    /**
     * Only invite and follow failures clear doFilter; the base class handles the error first.
     */
    @Override
    protected void setError(int errorCode, String errorStr, String key) {
        super.setError(errorCode, errorStr, key);
        switch (key){
            case INVITE:
            case ATTENTION:
                doFilter = false;
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        view = null;
    }
}
