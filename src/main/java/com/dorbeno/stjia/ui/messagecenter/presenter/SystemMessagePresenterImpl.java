/*
 * Fetches one page of the user's pushed messages through MessageApi.getMyPushMessage and passes it
 * to SystemMessageView. getSystemMessage starts the request through BasePresenter.requestData,
 * tagged GET_SYSTEM_MESSAGE. onResult matches that tag, casts result.data to a SystemMessageInfo
 * list and hands it to showSystemMessages. Any other action is ignored.
 */
package com.dorbeno.stjia.ui.messagecenter.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.MessageApi;
import com.dorbeno.stjia.ui.messagecenter.model.SystemMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.view.SystemMessageView;

import java.util.ArrayList;

public class SystemMessagePresenterImpl extends
        BasePresenter<SystemMessageView> implements SystemMessagePresenter {

    public SystemMessagePresenterImpl(SystemMessageView view) {
        super(view);
    }

    public SystemMessagePresenterImpl(SystemMessageView view, ViewGroup viewGroup, boolean showNetError, boolean showProgress) {
        super(view, viewGroup, showNetError, showProgress);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case SystemMessagePresenter.GET_SYSTEM_MESSAGE:
                // The list may be empty; the activity converts an empty list to null itself.
                view.showSystemMessages((ArrayList<SystemMessageInfo>) result.data);

                break;

        }
    }

    @Override
    public void getSystemMessage(int page, int size) {
        requestData(RetrofitWapper
                .getInstance()
                .getNetService(MessageApi.class)
                .getMyPushMessage(page, size), GET_SYSTEM_MESSAGE);
    }

}
