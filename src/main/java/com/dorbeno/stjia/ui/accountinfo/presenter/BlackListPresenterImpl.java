/*
 * Loads the blocked-user list and removes users from it through the fans service. The id passed to
 * moveOutFromList is kept until the result arrives. It is then broadcast as an
 * attention-status-change flag message and reset.
 */
package com.dorbeno.stjia.ui.accountinfo.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.FansApi;
import com.dorbeno.stjia.im.utils.FlagMessageUtils;
import com.dorbeno.stjia.ui.accountinfo.view.BlackListView;

import java.util.ArrayList;

/**
 * 黑名单Presenter
 */
public class BlackListPresenterImpl extends BasePresenter<BlackListView> implements BlackListPresenter {
    /**
     * Id of the pending removal. 0 means none is pending, so no flag message is sent.
     */
    private int id;

    public BlackListPresenterImpl(BlackListView view) {
        super(view);
    }

    public BlackListPresenterImpl(BlackListView view, ViewGroup root, boolean showNetError, boolean showLoading) {
        super(view, root, showNetError, showLoading);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(Result result, String key) {
        switch (key) {
            case GET_BLACK_LIST:
                // The raw list is cast and passed straight to the view.
                view.showBlackList((ArrayList) result.data);
                break;
            case MOVE_OUT_FROM_BLACK_LIST:
                // Each removal sends at most one message, because the id is cleared after sending
                // and a later result with no new call finds 0.
                if (id != 0) {
                    FlagMessageUtils.sendFlagMessage(String.valueOf(id), "attentionStatusChange");
                    id = 0;
                }
                break;
        }
    }

    @Override
    public void getBlackList() {
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).getBlackList(), GET_BLACK_LIST);
    }

    @Override
    public void moveOutFromList(int reject_id) {
        this.id = reject_id;
        requestData(RetrofitWapper.getInstance().getNetService(FansApi.class).moveOutFromList(reject_id),
                MOVE_OUT_FROM_BLACK_LIST);
    }

}
