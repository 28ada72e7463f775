/*
 * Fetches the list of activities the user applied for and hands it to the view. getApplyActivities
 * issues the UserApi request tagged with GET_APPLY_ACTIVITIES. onResult forwards result.data for
 * that key to showAppliedActivity as a raw ArrayList.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.AppliedActivityPresenter;
import com.dorbeno.stjia.core.mvp.view.AppliedActivityView;
import com.dorbeno.stjia.core.retrofit.UserApi;

import java.util.ArrayList;

public class AppliedActivityPresenterImpl extends BasePresenter<AppliedActivityView> implements AppliedActivityPresenter {

    private static final String GET_APPLY_ACTIVITIES="getApplyActivities";
    public AppliedActivityPresenterImpl(AppliedActivityView view) {
        super(view);
    }

    public AppliedActivityPresenterImpl(AppliedActivityView view, ViewGroup parentView, boolean isContentVis, boolean isBottomVis) {
        super(view, parentView, isContentVis, isBottomVis);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action){
            case GET_APPLY_ACTIVITIES:
                // The cast is unchecked, so the element types are whatever the response carried.
                view.showAppliedActivity((ArrayList)result.data);
                break;
        }
    }

    @Override
    public void getApplyActivities() {
        // The argument is fixed at 1; callers cannot pass their own value.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getAppliedActivities(1),
                GET_APPLY_ACTIVITIES);
    }

    @Override
    public void onViewDestroyed() {

    }
}
