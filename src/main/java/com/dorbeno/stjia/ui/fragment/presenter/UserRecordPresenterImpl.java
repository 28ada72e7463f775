/*
 * Fetches the events and clubs a user applied to and hands each list to the view. Each get method
 * builds a call through the UserApi service and passes it to requestData with its own key.
 * onResult then matches that key, casts result.data to the expected list type and routes it to the
 * matching view setter.
 */
package com.dorbeno.stjia.ui.fragment.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.UserApi;
import com.dorbeno.stjia.ui.fragment.view.UserRecordView;

import java.util.ArrayList;

public class UserRecordPresenterImpl extends BasePresenter<UserRecordView> implements UserRecordPresenter {

    public UserRecordPresenterImpl(UserRecordView view) {
        super(view);
    }

    public UserRecordPresenterImpl(UserRecordView view, ViewGroup dynamicView, boolean isDataNullVisible, boolean isNetErrorVisible) {
        super(view, dynamicView, isDataNullVisible, isNetErrorVisible);
    }

    @Override
    protected void onResult(Result result, String invokeKey) {
        // Keys other than the two constants fall through without touching the view.
        switch (invokeKey) {
            case GET_APPLY_EVENT:
                view.setAppliedEvent((ArrayList<Activity>) result.data);
                break;
            case GET_APPLY_CLUB:
                view.setAppliedClub((ArrayList<League>) result.data);
                break;
        }
    }

    @Override
    public void getApplyEventList(int fans_id, int page, int num, int routename) {
        // All four arguments pass unchanged to the service call, and the result comes back under
        // GET_APPLY_EVENT.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyEventList(fans_id, page, num, routename), GET_APPLY_EVENT);
    }

    @Override
    public void getApplyClubList(int fans_id) {
        // The result comes back under GET_APPLY_CLUB, so onResult hands it to setAppliedClub.
        requestData(RetrofitWapper.getInstance().getNetService(UserApi.class).getApplyClubList(fans_id), GET_APPLY_CLUB);

    }



}
