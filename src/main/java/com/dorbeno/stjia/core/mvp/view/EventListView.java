/*
 * Two callbacks deliver EventNewItem lists, one for results by type and one for search results, so
 * the view can tell them apart.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.home.school.leaugeevent.model.EventNewItem;

import java.util.ArrayList;

public interface EventListView extends IView {
    void setEventListByType(ArrayList<EventNewItem> items);
    void setEventListBySearch(ArrayList<EventNewItem> items);
}
