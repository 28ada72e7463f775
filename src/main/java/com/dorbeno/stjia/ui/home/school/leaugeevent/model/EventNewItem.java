/*
 * Plain data holder for one event list entry; it adds public fields on top of SelectBase and has
 * no logic of its own.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 新活动的item
 */
public class EventNewItem extends SelectBase{
    public int activity_id;
    public String cover;
    public String title;
    public String activity_class;
    public String address;
    public String start_time;
    public String name;
    public int show_num;
    public int order_time;
}
