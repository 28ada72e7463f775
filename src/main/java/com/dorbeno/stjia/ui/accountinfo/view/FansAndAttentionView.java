/*
 * View contract for fans and followed users: receives AttentionFans rows and a follow result by
 * list position.
 */
package com.dorbeno.stjia.ui.accountinfo.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.accountinfo.model.AttentionFans;

import java.util.ArrayList;

/**
 * 关注和粉丝界面
 */

public interface FansAndAttentionView extends IView {

    void setRequestData(ArrayList<AttentionFans> data);

    void setAttentionResult(int position);

}
