/*
 * Declares the event list request for the league lid, tagged GET_EVENT_LIST.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface EventManagerPresenter {
    String GET_EVENT_LIST = "getEventList";

    void getEventList(int lid);
}
