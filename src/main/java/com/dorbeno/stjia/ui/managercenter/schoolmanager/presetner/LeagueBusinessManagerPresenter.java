/*
 * Contract for loading the league business list one page at a time.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner;

/**
 * 联合会商务数据P层接口
 */
public interface LeagueBusinessManagerPresenter {
    /**
     * Tag that the implementation uses to route the response back to the view.
     */
    String GET_LEAGUE_BUSINESS_INFO = "getLeagueBusinessInfo";
    void getLeagueBusinessInfo(int page, int num);
}
