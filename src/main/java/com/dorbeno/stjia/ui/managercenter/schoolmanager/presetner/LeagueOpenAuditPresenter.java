/*
 * Contract for loading a league opening application and submitting an audit decision on it.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner;

/**
 * 联合会开启接口
 */
public interface LeagueOpenAuditPresenter {
    String GET_LEAGUE_APPLY_INFO = "getLeagueApplyInfo";
    String LEAGUE_OPEN_AUDIT = "leagueOpenAudit";
    /**
     * Loads the application shown for review.
     */
    void getLeagueApplyInfo(int id);
    /**
     * The state value 1 means the audit passed.
     */
    void leagueOpenAudit(int id, int type, int state, String content);
}
