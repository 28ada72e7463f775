/*
 * Declares the single league info request and its GET_LEAGUE_INFO tag.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface MyLeaguePresenter {
    String GET_LEAGUE_INFO = "getLeagueInfo";
    void getLeagueInfo();
}
