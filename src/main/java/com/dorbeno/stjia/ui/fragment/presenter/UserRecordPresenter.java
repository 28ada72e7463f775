/*
 * Declares the two user-record requests, each paired with a string key naming its result.
 */
package com.dorbeno.stjia.ui.fragment.presenter;

public interface UserRecordPresenter {

    String GET_APPLY_EVENT = "getApplyEvent";
    void getApplyEventList(int fans_id, int page, int num, int routename);

    String GET_APPLY_CLUB = "getApplyClub";
    void getApplyClubList(int fans_id);

}
