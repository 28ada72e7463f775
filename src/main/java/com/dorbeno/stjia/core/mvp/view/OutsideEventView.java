/*
 * Receives OutsideEvent lists, the same type ActLogApi.getList returns from the server.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.OutsideEvent;

import java.util.ArrayList;

public interface OutsideEventView extends IView{
    void setOutSideEvent(ArrayList<OutsideEvent> outsides);
}
