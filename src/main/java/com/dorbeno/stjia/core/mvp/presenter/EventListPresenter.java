/*
 * Declares loading the activity list by category or by keyword, both paged and filtered by type,
 * plus praising a single activity.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface EventListPresenter extends IBasePresenter {
    String GET_ACTIVITIES_BY_TYPE = "getActivityByType";
    String GET_ACTIVITIES_BY_CLUB = "getActivityByClub";
    String GET_ACTIVITIES_BY_KEY_WORDS = "getActivitiesByKeyWords";
    String DO_PRAISE = "doPraise";

    /**
     * 按分类获取活动列表
     */
    void getActivitiesByType(int integration_type, int page, int type);

    /**
     * 按关键字获取活动列表
     */
    void getActivitiesByKeyWords(String keyWords, int page, int type);

    /**
     * Takes the view and text view so an implementation can update the tapped item and its count.
     * position locates the item in the list, and isPraised gives its current state.
     */
    void doPraise(View view, TextView textView, int activityId, int position, boolean isPraised);
}
