package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * Ids are ints here, while League.id and League.club_id are Strings, so parse them before calling.
 */
public interface LeagueInfoPresenter extends IBasePresenter{
    String GET_LEAGUE_INFO = "getLeagueInfo";
    String JOIN_IN_LEAGUE = "joinInLeague";
    String DO_PRAISE = "doPraise";
    String GET_ACTIVITIES = "getActivities";
    String GET_LEAGUE_MEMBER = "getMember";

    /**
     * 获取联盟详情
     * @param leagueId
     */
    void getLeagueInfo(int leagueId);

    /**
     * Paged member list for one league id.
     */
    void getLeagueMember(int id, int page, int pagesize);
    /**
     * 加入联盟
     * @param leagueId
     */
    void joinInLeague(int leagueId);

    /**
     * 活动点赞
     *
     * @param activityId 活动id
     * @param isPraised  是否已点赞
     */
    void doPraise(View view, TextView textView,  int activityId, int position, boolean isPraised);

    /**
     * 获取活动列表
     * @param page
     * @param pageSize
     */
    void getActivities(int id, int page, int pageSize);
}
