/*
 * Loads a member's profile, applied clubs and applied events, and follows or unfollows with an
 * animated button. Requests are tagged for onResult. doAttention stores the button in anchor, and
 * the DO_ATTENTION result uses it before setting it back to null. A non-null anchor therefore
 * means a follow request is in flight.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Member;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MemberInfoPresenter;
import com.dorbeno.stjia.core.mvp.view.MemberInfoView;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.manager.AnimYoyoManager;

import java.util.ArrayList;

public class MemberInfoPresenterImpl extends BasePresenter<MemberInfoView> implements MemberInfoPresenter{
    /**
     * attention records the direction of the pending request. anchor is both the button to update
     * and the in-flight flag; within this class it is reset only in the DO_ATTENTION branch.
     */
    private boolean attention;
    private View anchor;
    public MemberInfoPresenterImpl(MemberInfoView view) {
        super(view);
    }

    public MemberInfoPresenterImpl(MemberInfoView view, ViewGroup target, boolean overLay, boolean progress) {
        super(view, target, overLay, progress);
    }

    @Override
    protected void onResult(Result result, String type) {
        switch (type) {
            case GET_MEMBER_INFO:
                view.setMemberInfo((Member) result.data);
                break;
            case GET_APPLY_CLUB:
                view.setAppliedClub((ArrayList) result.data);
                break;
            case GET_APPLY_EVENT:
                view.setAppliedEvent((ArrayList) result.data);
                break;
            case DO_ATTENTION:
                // Following selects the button and plays the Landing animation; unfollowing
                // deselects it and plays FlipInX.
                if(attention){
                    anchor.setSelected(true);
                    AnimYoyoManager.Landing(anchor);
                }else {
                    anchor.setSelected(false);
                    AnimYoyoManager.FlipInX(anchor);
                }
                // Clearing anchor lets the next doAttention call through.
                anchor = null;
                break;
        }
    }

    @Override
    public void getMemberInfo(int fan_id) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getMemberInfo(fan_id),GET_MEMBER_INFO);
    }

    @Override
    public void getApplyClubList(int fans_id) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyClubList(fans_id),GET_APPLY_CLUB);
    }

    @Override
    public void doAttention(View anchor, int objId, int type, boolean attention) {
        // ignore new requests while one is still pending
        if(this.anchor == null){
            this.anchor = anchor;
            this.attention = attention;
            // Action 1 follows and 3 unfollows.
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(objId,attention ? 1 : 3),DO_ATTENTION);
        }
    }

    @Override
    public void getApplyEventList(int fans_id, int page, int num, int range) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyEventList(fans_id, page, num, range),GET_APPLY_EVENT);
    }


    @Override
    public void onViewDestroyed() {
        // Dropping the view reference releases the destroyed screen; anchor is left as it was.
        view = null;
    }
}
