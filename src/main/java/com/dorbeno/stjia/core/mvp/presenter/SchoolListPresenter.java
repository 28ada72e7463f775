/*
 * Declares the requests behind choosing a school: the city list, the school list for a given city
 * id, and a check before switching school. Each has a matching action key constant.
 */
package com.dorbeno.stjia.core.mvp.presenter;

import com.dorbeno.stjia.core.mvp.IBasePresenter;

public interface SchoolListPresenter extends IBasePresenter {

    public static final String GET_CITY_LIST = "getCityList";
    public static final String CHECK_SCHOOL_CHOOSE = "checkSchoolChoose";
    public static final String GET_SCHOOL_LIST = "getSchoolList";

    /**
     * 获取城市列表
     */
    public void getCityList();

    /**
     * 检测更换学校
     *
     * @param school_id
     * @param recommend
     */
    public void checkChangeSchool(int school_id, int recommend);

    /**
     * 根据城市id获取学校列表
     *
     * @param city_id
     */
    public void getSchoolList(int city_id);

}
