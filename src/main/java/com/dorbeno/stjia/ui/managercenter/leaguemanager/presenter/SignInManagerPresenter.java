/*
 * Declares a paged sign-in list for an activity and a sign-in call taking the fan ids as one
 * string.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface SignInManagerPresenter {
    String GET_SIGIN_IN_FANS_LIST = "getSignInFansList";
    String ACTIVITY_SIGN_IN = "activitySignIn";

    void getSignInFansList(int activityId, int page, int pageSize);

    void activitySignIn(int activityId, String fansIdList);
}
