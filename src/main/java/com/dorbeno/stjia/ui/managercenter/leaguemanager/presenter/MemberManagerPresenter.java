/*
 * Declares member management requests: loading member info by lid, listing departments and jobs,
 * assigning a duty or department to a fan, and moving a fan out, each with a string tag.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

public interface MemberManagerPresenter {
    String GET_MEMBER_INFO = "getMemberInfo";
    String GET_JOB_LIST = "getJobList";
    String GET_DEPARTMENT_LIST = "getDepartmentList";
    String SET_DUTY = "setDuty";
    String SET_DEPARTMENT = "setDepartment";
    String MOVE_OUT = "moveOut";


    void getMemberInfo(int lid);

    void getDepartmentList();

    void getJobList();


    void setDuty(int duty_id, String fans_id);

    void setDepartment(int md_id, String fans_id);

    void moveOut(String fans_id);
}
