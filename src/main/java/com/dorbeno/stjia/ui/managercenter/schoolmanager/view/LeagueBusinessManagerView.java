/*
 * View side of the business-list screen, which receives the fetched rows from the presenter.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueBusiness;

import java.util.ArrayList;

/**
 * 联合会商务数据View层
 */
public interface LeagueBusinessManagerView extends IView {
    void showLeagueBusinessView(ArrayList<LeagueBusiness> data);
}
