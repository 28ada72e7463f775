/*
 * View side of the league audit screen: it gets the application details and the audit outcome.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.model.LeagueApplyInfo;

/**
 * 联合会开启认证View层
 */
public interface LeagueOpenAuditView extends IView {
    void setApplyInfo(LeagueApplyInfo info);

    void leagueOpenAuditResult(boolean isPass);
}
