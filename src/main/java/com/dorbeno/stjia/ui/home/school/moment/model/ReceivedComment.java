/*
 * Public-field record extending SelectBase with moments_id, an is_view flag, content, time, praise
 * count and author details; it has no logic.
 */
package com.dorbeno.stjia.ui.home.school.moment.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class ReceivedComment extends SelectBase {
    public ReceivedComment(){};
    public int moments_id;
    public int is_view;
    public String content;
    public String ctime;
    public int praise_num;
    public String nickname;
    public String avatar;
}
