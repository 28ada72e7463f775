package com.dorbeno.stjia.core.mvp.model;

/**
 * Pushed message payload. What obj_id refers to depends on msgType, so read msgType first.
 */
public class MessageContent {
    public int msgType;
    // 1 = 活动消息, 2 = 新闻系统消息, 3 为更新消息
    public int msgCode;
    // 1 = 正常, 2 = 未读,    3 = 审核通过, 4 = 审核不通过, 5 = 取消活动消息推送
    public int obj_id;
    //消息对象ID, type为1时存活动ID, 为2时存新闻ID

}
