/*
 * Callbacks a presenter uses to push account details, grade and class choice lists, grade, class
 * and school update confirmations, and an uploaded avatar path into a screen.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.GradeClass;

import java.util.ArrayList;

public interface AccountInfoView extends IView {

    void setAccountInfo(AccountInfo accountInfo);

    void setGradeList(ArrayList<GradeClass> gradeClassArrayList);

    void setClassList(ArrayList<GradeClass> classArrayList);

    void setGradeSuccess();

    void setClassSuccess();

    void setSchoolSuccess();

    void onUpdateAvatarSuccess(String path);
}
