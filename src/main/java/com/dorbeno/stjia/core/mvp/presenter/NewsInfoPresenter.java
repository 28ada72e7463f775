/*
 * Declares loading one news item by id and toggling its collected state. doCollect receives the
 * current state and the tapped view.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface NewsInfoPresenter extends IBasePresenter {

    String GET_NEWS_INFO = "getNewsInfo";
    String DO_COLLECT = "doCollect";

    /**
     * 获取新闻详情
     *
     * @param newsId 新闻id
     */
    void getNewsInfo(int newsId);

    void doCollect(View view, int newsId, boolean isCollected);
}
