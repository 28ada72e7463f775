/*
 * Declares paged news loading and paged keyword search, each with a matching string constant.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface NewsPresenter extends IBasePresenter {

    String GET_NEWS_LIST = "getNews";
    String GET_SEARCH = "getSearch";

    void getNews(int page, int pageSize);

    void getSearch(int page, int pageSize, String keyWords);
}
