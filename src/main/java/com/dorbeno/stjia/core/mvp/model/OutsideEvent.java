package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class OutsideEvent extends SelectBase {
    public int id;            // id
    public int activity_id;    // 活动ID
    public String title;    // 活动标题
    public int is_hot;        // 是否为热门 0为不是  1为是
    public String status;        // 状态
    public int league_id;    // 联盟id
    public int club_id;        // 社团id
    public String club_name;// 社团名字
    public String club_logo;// 社团logo
    public String cover;    // 活动图片
    /**
     * Starts as "0", so an item whose count was never assigned shows 0 instead of null.
     */
    public String show_num = "0";    // 浏览人数
    public int comment_num; // 评论数
    public int school_id;
}
