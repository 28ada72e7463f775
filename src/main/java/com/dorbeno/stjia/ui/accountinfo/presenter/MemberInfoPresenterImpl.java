/*
 * Loads a member's profile, joined clubs, events and dynamics, and follows, unfollows, blocks or
 * unblocks that member. Each call goes out with a key, and onResult uses the key to pick the view
 * method. The follow toggle keeps state across its request: the tapped view, the direction and the
 * target id sit in fields. A second toggle is ignored while anchor is set, and anchor is cleared
 * on success or on error so the next tap goes through.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.CommontField;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.CollectApi;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.manager.AnimYoyoManager;
import com.dorbeno.stjia.ui.accountinfo.model.MemberInfo;
import com.dorbeno.stjia.ui.accountinfo.view.MemberInfoView;

import java.util.ArrayList;

/**
 * 用户信息Presenter
 */
public class MemberInfoPresenterImpl extends BasePresenter<MemberInfoView> implements MemberInfoPresenter {

    /**
     * Non-null while a follow toggle is in flight. It is also the view animated when the result
     * arrives.
     */
    private View anchor;
    /**
     * True when the pending toggle follows and false when it unfollows; it picks the animation.
     */
    private boolean attention;
    /**
     * Target id of the pending toggle. Only values above 0 trigger the broadcast.
     */
    private int objId;

    public MemberInfoPresenterImpl(MemberInfoView view) {
        super(view);
    }

    public MemberInfoPresenterImpl(MemberInfoView view, ViewGroup rootView, boolean showNetError,
                                   boolean showLoading) {
        super(view, rootView, showNetError, showLoading);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case GET_MEMBER_INFO:
                view.setMemberInfo((MemberInfo) result.data);
                break;
            case GET_APPLY_CLUB:
                view.setAppliedClub((ArrayList) result.data);
                break;
            case GET_APPLY_EVENT:
                view.setAppliedEvent((ArrayList) result.data);
                break;
            case DO_ATTENTION:
                view.setAttentionResult(((CommontField) result.data).is_attention);
                // The id is cleared after broadcasting, so each successful toggle sends one flag
                // message.
                if (objId > 0) {
                    FlagMessageUtils.sendFlagMessage(String.valueOf(objId), "attentionStatusChange");
                    objId = 0;
                }
                // Following plays Landing on the tapped view; unfollowing plays FlipInX.
                if(attention)
                    AnimYoyoManager.Landing(anchor);
                else {
                    AnimYoyoManager.FlipInX(anchor);
                }
                // Clearing anchor ends the in-flight state, so doAttention accepts the next tap.
                anchor = null;
                break;
            case GET_DYNAMIC_INFO:
                view.setDynamicInfo((ArrayList) result.data);
                break;
            case ADD_REJECT:
                view.setRejectResult(true);
                break;
            case CANCEL_REJECT:
                view.setRejectResult(false);
                break;
        }
    }

    // 获取社员信息
    @Override
    public void getMemberInfo(int fansId) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getMemberInfo(fansId), GET_MEMBER_INFO);
    }

    // 获取社员参与的社团信息
    @Override
    public void getApplyClubList(int fansId) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyClubList(fansId), GET_APPLY_CLUB);
    }

    //用户关注，上一次请求未结束时忽略
    @Override
    public void doAttention(View anchor, int fansId, int type,boolean isAttention) {
        // isAttention true maps to action 1 and false to action 3, the same codes the fans list
        // presenter sends.
        if(this.anchor == null) {
            this.anchor = anchor;
            this.attention = isAttention;
            objId = fansId;
            requestData(RetrofitWapper.getInstance().getNetService(CollectApi.class).doAttention(fansId, isAttention?1:3), DO_ATTENTION);
        }
    }

    // 获取用户参与的比赛列表
    @Override
    public void getApplyEventList(int fansId, int page, int num, int range) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyEventList(fansId, page, num, range), GET_APPLY_EVENT);
    }

    // 获取用户动态
    @Override
    public void getDynamicInfo(int fansId) {
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getDynamicInfo(fansId), GET_DYNAMIC_INFO);
    }

    @Override
    public void addReject(int rejectId) {
        // Block and unblock results carry no data for the view. Only true for added or false for
        // removed is reported.
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).addToList(rejectId), ADD_REJECT);
    }

    @Override
    public void cancelReject(int rejectId) {
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).moveOutFromList(rejectId), CANCEL_REJECT);
    }

    @Override
    protected void setError(int error, String msg, String requestName) {
        // Base error handling runs first. A failed follow toggle then clears anchor; otherwise the
        // guard in doAttention would ignore every later toggle.
        super.setError(error, msg, requestName);
        switch (requestName) {
            case DO_ATTENTION:
                this.anchor = null;
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Drops the view reference when the screen goes away.
        view = null;
    }
}
