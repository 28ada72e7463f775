/*
 * Contract for a member's profile page: profile data, applied clubs and events, and following or
 * unfollowing with a view that reflects the result.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface MemberInfoPresenter extends IBasePresenter{
    String GET_MEMBER_INFO = "getMemberInfo";
    String GET_APPLY_CLUB = "getApplyClub";
    String GET_APPLY_EVENT = "getApplyEvent";
    String DO_ATTENTION = "doAttention";
    void getMemberInfo(int fansId);
    void getApplyClubList(int fansId);
    /**
     * isAttention picks follow or unfollow, and the view is the one updated when the result
     * arrives.
     */
    void doAttention(View view, int objId, int type, boolean isAttention);
    void getApplyEventList(int fansId, int page, int num, int range);
}
