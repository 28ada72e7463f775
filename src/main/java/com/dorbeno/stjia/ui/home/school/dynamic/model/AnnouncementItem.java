/*
 * Holds one announcement as public fields for an id, a title, the content and a time string.
 */
package com.dorbeno.stjia.ui.home.school.dynamic.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 获取联赛公告
 */
public class AnnouncementItem extends SelectBase {

    public String content;
    public int ann_id;
    public String ctime;
    public String title;
}
