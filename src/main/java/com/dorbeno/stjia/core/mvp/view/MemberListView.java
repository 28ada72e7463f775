/*
 * Receives a Member list; unlike LeagueInfoView.setMembers, no apply status comes with it.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Member;

import java.util.ArrayList;

public interface MemberListView extends IView{
    void setMembers(ArrayList<Member> members);
}
