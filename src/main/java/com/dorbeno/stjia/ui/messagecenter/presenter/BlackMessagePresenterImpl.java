/*
 * Loads a blackboard's messages page by page and sends replies to it through MessageApi. Each
 * public method hands its call to BasePresenter.requestData together with an action key from
 * BlackMessagePresenter. onResult switches on that same key to choose the view callback: a load
 * delivers the list plus result.isReply, and a reply calls onReplySuccess. Any other key is
 * ignored.
 */
package com.dorbeno.stjia.ui.messagecenter.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.MessageApi;
import com.dorbeno.stjia.ui.messagecenter.model.BlackMessageInfo;
import com.dorbeno.stjia.ui.messagecenter.view.BlackMessageView;

import java.util.ArrayList;

public class BlackMessagePresenterImpl extends
        BasePresenter<BlackMessageView> implements BlackMessagePresenter {

    public BlackMessagePresenterImpl(BlackMessageView view) {
        super(view);
    }

    /**
     * Forwards the container and the net-error and progress flags to BasePresenter. The
     * one-argument form passes only the view.
     */
    public BlackMessagePresenterImpl(BlackMessageView view, ViewGroup viewGroup, boolean showNetError, boolean showProgress) {
        super(view, viewGroup, showNetError, showProgress);
    }

    @Override
    protected void onResult(Result result, String action) {
        switch (action) {
            case BlackMessagePresenter.GET_BLACK_MESSAGE:

                // result.data is cast without a check to a list of BlackMessageInfo.
                view.showBlackMessages((ArrayList<BlackMessageInfo>) result.data, result.isReply);
                break;
            case BlackMessagePresenter.REPLY_BLACKBOARD:

                view.onReplySuccess();
                break;

        }
    }

    @Override
    public void getBlackMessage(String member_id, int page, int num) {

        requestData(RetrofitWapper
                .getInstance()
                .getNetService(MessageApi.class)
                .getBlackList(member_id, page, num), GET_BLACK_MESSAGE);
    }

    @Override
    public void replyBlackboard(int id, String content) {
        requestData(RetrofitWapper
                .getInstance()
                .getNetService(MessageApi.class)
                .replyBlackborad(id, content), REPLY_BLACKBOARD);

    }

}
