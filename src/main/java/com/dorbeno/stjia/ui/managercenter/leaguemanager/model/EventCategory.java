/*
 * Carries a category's id, name and club_num count; league category lists arrive as lists of
 * these.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class EventCategory extends SelectBase {
    public int cate_id;
    public String cate_name;
    public int club_num;
}
