/*
 * Declares a league type fetch and event publishing from a caller-built map, each tagged.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

import java.util.Map;

public interface PublishEventPresenter {
    String GET_LEAGUE_TYPE_LIST = "getLeagueTypeList";
    String PUBLISH_EVENT = "publishEvent";

    void getLeagueTypeList();

    void publishEvent(Map<String, Object> map);
}
