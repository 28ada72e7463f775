/*
 * School selection callbacks: a City list, a School list, and a no-argument signal that choosing a
 * school is done.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.School;

import java.util.ArrayList;

public interface SchoolListView extends IView{
    void setCityList(ArrayList<City> cities);
    void setSchoolList(ArrayList<School> schools);
    void setChooseSchoolResult();
}
