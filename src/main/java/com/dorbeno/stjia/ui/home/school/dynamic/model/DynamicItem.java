/*
 * Holds one feed entry as public fields for an activity, a league, a fan, an object user and their
 * avatars, with the start and show times kept as strings. Nothing in this class reads or checks
 * them.
 */
package com.dorbeno.stjia.ui.home.school.dynamic.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class DynamicItem extends SelectBase {

    public int activity_id;
    public int dy_type;
    public String activity_title;
    public int obj_id;
    public String avatar;
    public int fans_id;
    public int league_id;
    public String league_name;
    public String obj_nickname;

    public String cover;
    public String start_time;
    public String logo;

    public String obj_avatar;
    public String nickname;
    public String show_time;
}
