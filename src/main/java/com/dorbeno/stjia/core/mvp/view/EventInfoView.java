/*
 * Callbacks for one activity: its details, the apply outcome with an integer status, and an audit
 * result flag.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;

public interface EventInfoView extends IView{
    void setActivityInfo(Activity info);
    void activityApplySuccess(int applyStautus);
    void onAuditResule(boolean success);
}
