package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface LeagueListPresenter extends IBasePresenter{
    String GET_LEAGUE_LIST = "getLeagueList";
    String GET_LEAGUES_BY_KEY_WORDS = "getLeaguesByKeyWords";
    String GET_LEAGYES_WITH_CATEGORY = "getLeaguesWithCategory";

    /**
     * 获取联盟列表，不区分分类
     * @param page
     * @param pageSize
     */
    void getLeagueList(int page, int pageSize);

    /**
     * 按关键字获取联盟列表
     * @param keyWords
     * @param page
     * @param pageSize
     */
    void getLeagueListByKeyWords(String keyWords, int page, int pageSize);

    /**
     * 获取包含分类的联盟列表
     */
    void getLeagueListWithCategory();
}
