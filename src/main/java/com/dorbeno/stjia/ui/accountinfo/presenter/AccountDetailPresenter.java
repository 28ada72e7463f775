/*
 * Declares the account detail requests. Each string constant is the key that tags one request and
 * its result.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import java.util.Map;

public interface AccountDetailPresenter {
    String GET_GRADE_LIST = "getGradeList";
    String GET_CLASS_LIST = "getClassList";
    String UPDATE_USERINFO = "updateUserInfo";
    String GET_DETAIL_INFO = "getDetailInfo";

    void getGradeList(boolean isDesc);

    void getClassList(boolean isDesc);


    void updateUserInfo(Map<String,Object> params);

    void getDetailInfo();
}
