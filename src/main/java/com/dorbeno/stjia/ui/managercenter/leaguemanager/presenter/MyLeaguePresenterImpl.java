/*
 * Fetches league info through LeagueApi.getInfo, which takes no arguments, and hands the result to
 * a MyLeagueView. getLeagueInfo starts the request under the GET_LEAGUE_INFO tag. onResult matches
 * that tag and casts the reply data to League for showLeagueHome.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.LeagueApi;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.view.MyLeagueView;

public class MyLeaguePresenterImpl extends BasePresenter<MyLeagueView> implements MyLeaguePresenter {

    public MyLeaguePresenterImpl(MyLeagueView view) {
        super(view);
    }

    /**
     * Alternate constructor that forwards rootView and both flags unchanged to BasePresenter,
     * unlike the view-only one above.
     */
    public MyLeaguePresenterImpl(MyLeagueView iView, ViewGroup rootView, boolean isShowNetError, boolean showLoading) {
        super(iView, rootView, isShowNetError, showLoading);
    }

    @Override
    protected void onResult(Result mEntity, String methodName) {
        switch (methodName) {
            case GET_LEAGUE_INFO:
                // Reply data that is not a League makes this cast throw ClassCastException.
                view.showLeagueHome((League) mEntity.data);
                break;
        }
    }

    @Override
    public void getLeagueInfo() {
        requestData(RetrofitWapper.getInstance().getNetService(LeagueApi.class).getInfo(), GET_LEAGUE_INFO);
    }
}
