/*
 * Declares two search requests, each paired with an action key constant: one over the square,
 * which takes a keyword and a type, and one that takes only a keyword.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface SearchNumberPresenter extends IBasePresenter {

    public static final String GET_SQUARE_SEARCH_RESULT = "getSquareSearchResult";
    public static final String GET_SEARCH_RESULT = "getSearchResult";

    /**
     * 获取广场搜索结果
     *
     * @param searchKey 搜索关键字
     * @param type      搜索类型
     */
    public void getSquareSearchResult(String searchKey, int type);

    /**
     * 获取图吧搜索结果
     *
     * @param seatchKey
     */

    public void getSearchResult(String seatchKey);

}
