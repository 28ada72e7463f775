/*
 * Declares a league category fetch plus logo and category updates, each paired with a string tag.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface LeagueInfoEditPresenter {
    String GET_LEAGUE_CATEGORY_LIST = "getLeagueCategoryList";
    String SET_LEAGUE_LOG = "setLeagueLogo";
    String SET_LEAGUE_CATEGORY = "setLeagueCategory";

    void getLeagueCategory();

    void setLeagueLogo(int lid, String logo);

    void setLeagueCategory(int lid, int cate_id);
}
