/*
 * Callbacks that fill a school home page section by section: BannerItem banners, a Fans star list,
 * a hot League list, and Activity entries. The activity total comes separately as totalCount
 * rather than from the list's size, so the two can differ.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.Fans;
import com.dorbeno.stjia.core.mvp.model.League;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;

import java.util.ArrayList;

public interface MainPageSchoolView extends IView{
    void setBanner(ArrayList<BannerItem> items);
    void setStarList(ArrayList<Fans> stars);
    void setHotList(ArrayList<League> hotList);
    void setMainPageActivities(ArrayList<Activity> activities,int totalCount);
}
