/*
 * Callbacks the blackboard presenter uses: a loaded page of messages together with the reply flag,
 * and notice that a reply succeeded.
 */
package com.dorbeno.stjia.ui.messagecenter.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.messagecenter.model.BlackMessageInfo;

import java.util.ArrayList;

public interface BlackMessageView extends IView {
    /**
     * 显示小黑板数据
     *
     * @param datas   信息集合
     * @param isReply 是否显示回复
     */

    void showBlackMessages(ArrayList<BlackMessageInfo> datas, int isReply);

    void onReplySuccess();


}
