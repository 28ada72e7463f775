/*
 * Receives the League loaded by MyLeaguePresenterImpl to render the league home.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.League;

public interface MyLeagueView extends IView {
    void showLeagueHome(League info);
}
