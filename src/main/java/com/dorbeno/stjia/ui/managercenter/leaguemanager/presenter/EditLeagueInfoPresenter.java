/*
 * Declares name and summary updates for a league identified by lid, each paired with a string tag.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface EditLeagueInfoPresenter {
    String SET_LEAGUE_NAME = "setLeagueName";
    String SET_LEAGIE_SUMMARY = "setLeagueSummary";

    void setLeagueName(int lid, String leagueName);

    void setLeagueSummary(int lid, String leagueSummary);
}
