/*
 * Holds the counts behind unread badges, with has_activity as a 0/1 flag beside them.
 */
package com.dorbeno.stjia.core.mvp.model;

public class RedReminder {
    public int bulk_num;            //批量消息数量
    public int comment_num;         //评论数量
    public int has_activity;        //0没有活动1有一个以上活动
    public int notice_num;          //通知数量
    public int total_num;           //总数量
}
