/*
 * Callbacks that fill a league page: its League details, the member list with an integer apply
 * status, its Activity list, and whether a join application succeeded.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Member;

import java.util.ArrayList;

public interface LeagueInfoView extends IView{
    void setLeagueInfo(League info);
    void setMembers(ArrayList<Member> members,int applyStatus);
    void setActivies(ArrayList<Activity> activities);
    void applyLeagueSuccess(boolean success);
}
