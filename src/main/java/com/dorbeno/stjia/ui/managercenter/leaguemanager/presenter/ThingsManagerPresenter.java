/*
 * Declares a paged things list and an audit that sets a status on one item, each tagged.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface ThingsManagerPresenter {
    String GET_THINGS_LIST = "getThingsList";
    String THINGS_AUDIT = "thingsAudit";

    void getThingsList(int page, int pageSize);

    void auditThings(int status, int thingsId);
}
