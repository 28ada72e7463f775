/*
 * View contract for a member's page: a presenter pushes the MemberInfo, lists of League and
 * Activity entries, DynamicInfo items, a follow result by list position and a reject outcome as a
 * boolean.
 */
package com.dorbeno.stjia.ui.accountinfo.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.ui.accountinfo.model.DynamicInfo;
import com.dorbeno.stjia.ui.accountinfo.model.MemberInfo;

import java.util.ArrayList;

/**
 * 会员信息界面
 */

public interface MemberInfoView extends IView {

    void setMemberInfo(MemberInfo data);

    void setAppliedClub(ArrayList<League> data);

    void setAppliedEvent(ArrayList<Activity> data);

    void setDynamicInfo(ArrayList<DynamicInfo> data);

    void setAttentionResult(int position);

    void setRejectResult(boolean result);
}
