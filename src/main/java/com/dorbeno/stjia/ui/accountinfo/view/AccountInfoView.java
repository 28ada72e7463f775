package com.dorbeno.stjia.ui.accountinfo.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.ui.accountinfo.model.DutyInfo;

import java.util.ArrayList;

/**
 * 账号信息Activity
 */

public interface AccountInfoView extends IView {

    // 设置职务列表
    void setDutyInfo(ArrayList<DutyInfo> data);

    // 设置用户信息
    void setAccountInfo(AccountInfo info);

    // 设置选中状态
    void setChoosedIndex(int index);

}
