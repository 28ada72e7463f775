package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

/**
 * Identity verification. appeal takes the same fields as verifyUserInfo plus a reason. school,
 * gradeId and classesId are int ids.
 */
public interface InputInfoPresenter extends IBasePresenter {
    String GET_GRADE_LIST = "getGradeList";
    String GET_CLASS_LIST = "getClassList";
    String VERIFY_USER_INFO = "verifyUserInfo";
    String APPEAL = "appeal";

    String GET_USER_EMAIL_CODE = "getEmailCode";
    String VERIFY_EMAIL_CODE = "verifyEmailCode"; //验证邮箱验证码

    /**
     * Use the same email when sending and when verifying the code.
     */
    void getEmailAuthCode(String email);
    void verifyEmailCode(String email, String authcode);

    /**
     * 获取年级列表
     * @param allowHideLoading 是否显示加载动画
     */
    void getGradeList(boolean allowHideLoading);

    /**
     * 获取班级列表
     * @param allowHideLoading 是否显示加载动画
     */
    void getClassList(boolean allowHideLoading);

    /**
     * 验证用户信息
     * @param gradeId
     * @param classesId
     * @param cellPhone
     */
    void verifyUserInfo(String name, String cellPhone, String email, int school, int gradeId, int classesId);

    /**
     * 申诉
     * @param name
     * @param cellPhone
     * @param gradeId
     * @param classesId
     * @param reason
     */
    void appeal(String name, String cellPhone, String email, int school, int gradeId, int classesId, String reason);
}
