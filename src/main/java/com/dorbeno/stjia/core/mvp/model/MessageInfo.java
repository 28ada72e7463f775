/*
 * Holds one row of a message list, pairing the latest message text and its time with a message
 * count and a type code. It extends SelectBase.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class MessageInfo extends SelectBase {
    public String name;                // 名字
    public String content;            // 当前消息内容
    public long ctime;            // 最后一条消息时间
    public int num;                    // 当前消息数量
    public int type;                // 消息类型 1为活动消息 2为系统消息
    public String logo;                // 图片
    public String member_id;
    public String time;
    public int school_id;
}
