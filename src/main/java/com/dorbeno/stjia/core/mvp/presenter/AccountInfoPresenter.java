/*
 * Contract for the account-settings presenter; each request method has a matching string tag that
 * the implementation passes to requestData and later switches on in onResult.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface AccountInfoPresenter extends IBasePresenter{
    String GET_GRADE_LIST = "getGradeList";
    String GET_CLASS_LIST = "getClassList";
    String GET_ACCOUNT_INFO = "getAccountInfo";
    String UDPATE_CLASS = "updateClass";
    String UPDATE_GRADE = "updateGrade";
    String UPDATE_SCHOOL = "updateSchool";
    String UPDATE_AVATAR = "updateAvatar";
    /**
     * The implementation sends 1 when isDesc is true and 2 otherwise.
     */
    void getGradeList(boolean isDesc);
    void getClassList(boolean isDesc);
    void getAccountInfo();
    void updateClass(int class_id);
    void updateGrade(int grade_id);
    void updateSchool(int school_id);
    void updateAvatar(String url);
}
