/*
 * Receives results from LeagueInfoEditPresenterImpl: the league category list to show and a notice
 * once the category update returns.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.model.EventCategory;

import java.util.ArrayList;

public interface EditLeagueInfoView extends IView {
    void setLeagueCategory(ArrayList<EventCategory> list);

    void leagueCategoryChanged();
}
