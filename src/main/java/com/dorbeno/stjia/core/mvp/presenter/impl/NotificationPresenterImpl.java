/*
 * Fetches a page of notifications from MessageApi and passes the list to NotificationView.
 * getNotifications sends the request tagged "getNotification" (singular), which is the label
 * onResult matches. The two strings must stay identical, or the switch ignores the result.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.NotificationPresenter;
import com.dorbeno.stjia.core.mvp.view.NotificationView;
import com.dorbeno.stjia.core.retrofit.MessageApi;

import java.util.ArrayList;

public class NotificationPresenterImpl extends BasePresenter<NotificationView> implements NotificationPresenter {
    public NotificationPresenterImpl(NotificationView view) {
        super(view);
    }

    public NotificationPresenterImpl(NotificationView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getNotifications(int page, int num) {
        // The first argument is fixed at 2 on every call; only page and num vary.
        requestData(
                RetrofitWapper.getInstance().getNetService(MessageApi.class)
                        .getNotification(2,page,num)
                ,"getNotification");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getNotification":
                view.setNotifications((ArrayList)result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Releases the view reference when the screen is destroyed.
        view=null;
    }
}
