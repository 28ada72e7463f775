/*
 * Two callbacks for SearchResult lists, whose types match ActLogApi.getSearchResult and
 * getSquareReuslt.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.SearchResult;

import java.util.ArrayList;

public interface SearchResultView extends IView{
    void setSearchResult(ArrayList<SearchResult> results);
    void setSquareResult(ArrayList<SearchResult> results);
}
