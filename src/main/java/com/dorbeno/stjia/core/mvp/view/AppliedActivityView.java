/*
 * Callback contract that hands a view a list of Activity models to display.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;

import java.util.ArrayList;

public interface AppliedActivityView extends IView{
    void showAppliedActivity(ArrayList<Activity> activities);
}
