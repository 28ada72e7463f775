/*
 * The single callback through which the system-message presenter delivers a loaded page of
 * messages to its screen.
 */
package com.dorbeno.stjia.ui.messagecenter.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.messagecenter.model.SystemMessageInfo;

import java.util.ArrayList;

public interface SystemMessageView extends IView {


    /**
     * 显示 推程给用户的数据
     *
     * @param datas 信息集合
     */
    void showSystemMessages(ArrayList<SystemMessageInfo> datas);
}
