/*
 * Startup callbacks: saveCityList hands over City models, and setUserInfo an AccountInfo model.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.AccountInfo;
import com.dorbeno.stjia.core.mvp.model.City;

import java.util.ArrayList;

public interface SplashView extends IView{
    void saveCityList(ArrayList<City> citys);
    void setUserInfo(AccountInfo userInfo);
}
