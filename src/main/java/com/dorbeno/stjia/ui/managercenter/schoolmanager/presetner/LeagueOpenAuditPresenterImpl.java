/*
 * Presenter for the league-opening review screen. getLeagueApplyInfo fetches one application and
 * passes it to setApplyInfo. leagueOpenAudit sends the decision, then tells the view whether the
 * decision was a pass. Both requests go through BasePresenter.requestData with a tag, and onResult
 * switches on that tag to reach the matching view method.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.presetner;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.ActLogApi;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueApplyInfo;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.view.LeagueOpenAuditView;

/**
 * 联合会开启申请Presenter实现类
 */
public class LeagueOpenAuditPresenterImpl extends BasePresenter<LeagueOpenAuditView> implements LeagueOpenAuditPresenter {

    /**
     * Remembers the decision of the latest audit call, because the response itself is not read for
     * it. If a second audit call is made before the first returns, this field is overwritten.
     */
    private boolean isPass;

    public LeagueOpenAuditPresenterImpl(LeagueOpenAuditView view) {
        super(view);
    }

    public LeagueOpenAuditPresenterImpl(LeagueOpenAuditView view, ViewGroup container, boolean autoError, boolean autoDimiss) {
        super(view, container, autoError, autoDimiss);
    }


    @Override
    protected void onResult(Result result, String tag) {
        switch (tag) {
            case LeagueOpenAuditPresenter.GET_LEAGUE_APPLY_INFO:
                view.setApplyInfo((LeagueApplyInfo) result.data);
                break;
            case LeagueOpenAuditPresenter.LEAGUE_OPEN_AUDIT:
                // Reports the stored decision, not anything in result.data.
                view.leagueOpenAuditResult(isPass);
                break;
        }
    }

    @Override
    public void getLeagueApplyInfo(int id) {
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getInfoApply(id), GET_LEAGUE_APPLY_INFO);
    }

    @Override
    public void leagueOpenAudit(int id, int type, int state, String content) {
        // The flag is set before the request starts, so it is ready when onResult runs. For
        // example, state 1 gives true and state 2 gives false.
        isPass = (state == 1);
        requestData(RetrofitWapper.getInstance().getNetService(ActLogApi.class).auditLeague(id, type, state, content), LEAGUE_OPEN_AUDIT);
    }
}
