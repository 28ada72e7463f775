/*
 * Callbacks from EditLeagueInfoPresenterImpl; a name save triggers both, a summary save only
 * saveInfoSuccess.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.view;

import com.dorbeno.stjia.core.mvp.IView;

public interface LeagueEditView extends IView {
    void leagueNameChanged();

    void saveInfoSuccess();
}
