/*
 * Declares the member profile requests: info, joined clubs, paged joined events, dynamics, the
 * follow toggle, and blacklist add and remove. Each string constant is the key that tags one
 * request's result. The interface also extends IBasePresenter.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * 用户详细信息Presenter
 */


public interface MemberInfoPresenter extends IBasePresenter {

    String GET_MEMBER_INFO = "getMemberInfo";
    String GET_APPLY_CLUB = "getApplyClub";
    String GET_APPLY_EVENT = "getApplyEvent";
    String DO_ATTENTION = "doAttention";
    String GET_DYNAMIC_INFO = "getDynamicInfo";
    String ADD_REJECT = "addReject";
    String CANCEL_REJECT = "cancelReject";

    void getMemberInfo(int fansId);

    void getApplyClubList(int fansId);

    void doAttention(View anchor, int fansId, int type,boolean isAttention);

    void getApplyEventList(int fansId, int page, int num, int range);

    void getDynamicInfo(int fansId);

    void addReject(int fansId);

    void cancelReject(int fansId);
}
