/*
 * Callbacks for a user info entry flow: verifying user info with a success flag and message,
 * sending and verifying an email code, loading grade and class lists, and an appeal. Grade and
 * class lists both arrive as GradeClass models.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.GradeClass;

import java.util.ArrayList;

public interface InputUserInfoView extends IView{
    void setVerifyUserInfo(boolean isSuccess,String message);
    void getEmailCodeSuccess();
    void setVerifyEmailCodeResult(boolean isSuccess);
    void setGradeList(ArrayList<GradeClass> gradeClasses);
    void setClassList(ArrayList<GradeClass> gradeClasses);
    void onAppeal();
}
