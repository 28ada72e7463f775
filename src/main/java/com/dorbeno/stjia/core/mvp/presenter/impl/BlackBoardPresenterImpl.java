/*
 * Loads one page of blackboard messages through MessageApi and passes them to the view.
 * getBlackBoardList tags the request with GET_BLACK_BOARD_LIST. onResult forwards result.data for
 * that key to setBlackBoardList.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.BlackBoardPresenter;
import com.dorbeno.stjia.core.mvp.view.BlackBoardView;
import com.dorbeno.stjia.core.retrofit.MessageApi;

import java.util.ArrayList;

public class BlackBoardPresenterImpl extends BasePresenter<BlackBoardView> implements BlackBoardPresenter {

    private static final String GET_BLACK_BOARD_LIST = "getBlackBoardList";

    public BlackBoardPresenterImpl(BlackBoardView view) {
        super(view);
    }

    public BlackBoardPresenterImpl(BlackBoardView view, ViewGroup parentView, boolean isNetVisible, boolean isRingVisible) {
        super(view, parentView, isNetVisible, isRingVisible);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case GET_BLACK_BOARD_LIST:
                view.setBlackBoardList((ArrayList) result.data);
                break;
        }

    }

    @Override
    public void getBlackBoardList(int page, int num) {
        // page and num go to MessageApi unchanged; no bounds are checked, so zero or negative
        // values reach the request as given.
        requestData(RetrofitWapper.getInstance().getNetService(MessageApi.class).getBlackBoardList(page, num),
                GET_BLACK_BOARD_LIST);
    }

    @Override
    public void onViewDestroyed() {
        // Drops the presenter's reference to the view once the view is gone.
        view = null;
    }
}
