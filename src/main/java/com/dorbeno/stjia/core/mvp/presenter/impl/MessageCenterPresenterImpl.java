/*
 * Fetches one page of the message list from MessageApi and hands it to MessageCenterView.
 * getMessageList sends the request under the tag "getMessageList", and onResult matches that exact
 * string to route the response data to the view.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.MessageCenterPresenter;
import com.dorbeno.stjia.core.mvp.view.MessageCenterView;
import com.dorbeno.stjia.core.retrofit.MessageApi;

import java.util.ArrayList;

public class MessageCenterPresenterImpl extends BasePresenter<MessageCenterView> implements MessageCenterPresenter {
    public MessageCenterPresenterImpl(MessageCenterView view) {
        super(view);
    }

    public MessageCenterPresenterImpl(MessageCenterView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getMessageList(int page, int num) {
        requestData(
                RetrofitWapper.getInstance().getNetService(MessageApi.class)
                        .getMessageListBar(page,num)
                ,"getMessageList");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        // A tag with no matching case falls through the switch and is ignored. result.data is cast
        // to a raw ArrayList without checking its element type.
        switch (tag){
            case "getMessageList":
                view.setMessageList((ArrayList)result.data);
                break;
        }
    }
}
