package com.dorbeno.stjia.ui.accountinfo.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.GradeClass;

import java.util.ArrayList;

/**
 * 账号详细信息Activity
 */

public interface AccountDetailView extends IView {


    // 设置年级列表
    void setGradeList(ArrayList<GradeClass> data);

    // 设置班级列表
    void setClassList(ArrayList<GradeClass> data);

    // 设置账户详细信息
    void setDetailInfo(AccountInfo info);

    // 更新账号信息成功
    void updateInfoSuccess();

}
