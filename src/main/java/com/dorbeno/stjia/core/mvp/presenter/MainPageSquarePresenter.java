/*
 * Declares the feed screen's calls: banners by type, a paged feed filtered by type, and praising
 * an item at a list position.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface MainPageSquarePresenter extends IBasePresenter {
    String GET_EVENTS_AND_NEWS = "getEventsAndNews";
    String DO_PRAISE = "doPraise";
    String GET_BANNERS = "getBanners";

    void getBanner(int type);

    void getSquare(int page, int pageSize, int type);

    void doPraise(View view, TextView textView, int activityId, int position, boolean isPraised);
}
