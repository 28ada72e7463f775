/*
 * Declares the applicant list fetch for an activity and the audit request, each paired with a
 * string tag.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface ApplyManagerPresenter {
    String GET_ACTIVITY_MEMBER_LIST = "getActivityMemberList";
    String APPLY_MEMBER_AUDIT = "applyMemberAudit";

    void getActivityMemberList(int activityId);

    void applyMemberAudit(int status,String fansId, int activityId);
}
