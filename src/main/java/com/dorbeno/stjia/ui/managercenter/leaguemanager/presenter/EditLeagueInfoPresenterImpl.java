/*
 * Sends league name and summary edits to LeagueApi.setInfo and reports the outcome to a
 * LeagueEditView. Each setter builds a parameter map holding lid and one changed field, then hands
 * the call to requestData with its tag. onResult later switches on that same tag to pick the view
 * callback, so a tag constant and its case label must stay identical or the result is silently
 * dropped.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.LeagueEditView;

import java.util.HashMap;
import java.util.Map;

public class EditLeagueInfoPresenterImpl extends BasePresenter<LeagueEditView> implements EditLeagueInfoPresenter {

    public EditLeagueInfoPresenterImpl(LeagueEditView view) {
        super(view);
    }

    @Override
    protected void onResult(Result mEntity, String methodName) {
        // There is no default branch, so a tag other than the two below produces no view callback.
        switch (methodName) {
            case SET_LEAGUE_NAME:
                view.leagueNameChanged();
                // a name change also counts as a successful save
            case SET_LEAGIE_SUMMARY:
                view.saveInfoSuccess();
                break;
        }
    }

    @Override
    public void setLeagueName(int lid, String leagueName) {
        Map<String, Object> map = new HashMap<>();
        // Only lid and club_name go into this map, so the request carries just the name field.
        map.put("lid", lid);
        map.put("club_name", leagueName);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).setInfo(map), SET_LEAGUE_NAME);
    }

    @Override
    public void setLeagueSummary(int lid, String leagueSummary) {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        map.put("summary", leagueSummary);
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).setInfo(map), SET_LEAGIE_SUMMARY);
    }
}
