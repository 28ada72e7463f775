/*
 * Requests paged news lists from NewsApi, either plain or filtered by a keyword, and delivers them
 * to NewsView. getNews and getSearch call the same getNews endpoint with a parameter map; a search
 * only adds a "keyword" entry. The two use different tags, but onResult sends both to
 * view.setNews, so the view cannot tell which request a list came from.
 */
package com.dorbeno.stjia.core.mvp.presenter.impl;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.presenter.NewsPresenter;
import com.dorbeno.stjia.core.mvp.view.NewsView;
import com.dorbeno.stjia.core.retrofit.NewsApi;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsPresenterImpl extends BasePresenter<NewsView> implements NewsPresenter {
    public NewsPresenterImpl(NewsView view) {
        super(view);
    }

    public NewsPresenterImpl(NewsView view, ViewGroup loadView, boolean needManualAnim, boolean needFullAnim) {
        super(view, loadView, needManualAnim, needFullAnim);
    }

    @Override
    public void getNews(int page, int num) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("num",num);
        map.put("page",page);
        requestData(
                RetrofitWapper.getInstance().getNetService(NewsApi.class)
                        .getNews(map)
                ,"getNews");
    }

    @Override
    public void getSearch(int page, int num, String search) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("num",num);
        map.put("page",page);
        map.put("keyword",search);
        requestData(
                RetrofitWapper.getInstance().getNetService(NewsApi.class)
                        .getNews(map)
                ,"getSearch");
    }

    @Override
    protected void onResult(com.dorbeno.stjia.core.mvp.model.Result result, String tag) {
        switch (tag){
            case "getNews":
            case "getSearch":
                view.setNews((ArrayList)result.data);
                break;
        }
    }

    @Override
    public void onViewDestroyed() {
        // Releases the view reference so the presenter no longer holds the destroyed screen.
        view=null;
    }
}
