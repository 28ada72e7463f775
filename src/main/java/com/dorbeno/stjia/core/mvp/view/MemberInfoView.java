/*
 * Callbacks a presenter uses to fill a member screen with the member, the leagues that member
 * applied to and the events they applied to.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Member;

import java.util.ArrayList;

public interface MemberInfoView extends IView {

    void setMemberInfo(Member member);

    void setAppliedClub(ArrayList<League> leagues);

    void setAppliedEvent(ArrayList<Activity> activityArrayList);
}
