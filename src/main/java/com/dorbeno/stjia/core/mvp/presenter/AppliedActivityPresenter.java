/*
 * Declares a single call that loads the user's applied activities, with its string constant.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface AppliedActivityPresenter extends IBasePresenter{
    String GET_APPLY_ACTIVITY = "getApplyActivities";

    /**
     * 获取已报名的活动列表
     */
    void getApplyActivities();
}
