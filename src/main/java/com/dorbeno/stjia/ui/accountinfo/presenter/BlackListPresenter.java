/*
 * Declares the blacklist load and removal requests, with the keys that tag their results.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

/**
 * 黑名单Presenter
 */
public interface BlackListPresenter {
    String GET_BLACK_LIST = "getBlackList";
    String MOVE_OUT_FROM_BLACK_LIST = "moveOutFromBlackList";

    void getBlackList();

    void moveOutFromList(int reject_id);
}
