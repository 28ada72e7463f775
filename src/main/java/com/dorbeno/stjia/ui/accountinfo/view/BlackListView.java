/*
 * Screen contract for the black list: a presenter passes BlackListItem entries to showBlackList.
 */
package com.dorbeno.stjia.ui.accountinfo.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.accountinfo.model.BlackListItem;

import java.util.ArrayList;

/**
 * 黑名单界面
 */

public interface BlackListView extends IView {

    void showBlackList(ArrayList<BlackListItem> data);

}
