package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * Notification record. status uses 2 for unread and 1 for read, not 0 and 1, so don't test it as a
 * boolean flag.
 */
public class Notification extends SelectBase {
    public int id;
    public int msgid;  //消息id
    public String title; //标题
    public String content;  //内容
    public int view;  //查看类型，0：不弹框，只显示定时消息
    public String time;  //查看周期，每3天看一次   1表示每一天看，2表示是一次性的
    public int status;  //是否读过的标记，return 2表示未读，1表示已读
    public int uid;
    public String uptime;  //接收消息更新时间
    public String ctime;  //消息更新创建时间
}
