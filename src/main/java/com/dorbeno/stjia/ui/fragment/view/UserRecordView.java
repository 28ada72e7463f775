/*
 * Receives the presenter's loaded lists, applied events and applied clubs, each through its own
 * setter.
 */
package com.dorbeno.stjia.ui.fragment.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Activity;
import com.dorbeno.stjia.core.mvp.model.League;

import java.util.ArrayList;

public interface UserRecordView extends IView {

    void setAppliedEvent(ArrayList<Activity> datas);

    void setAppliedClub(ArrayList<League> datas);
}
