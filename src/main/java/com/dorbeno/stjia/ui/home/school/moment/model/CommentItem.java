/*
 * Public-field record extending SelectBase with ids, content, ctime, praise count and state, and
 * author nickname and avatar; it has no logic, so its fields are set directly.
 */
package com.dorbeno.stjia.ui.home.school.moment.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class CommentItem extends SelectBase{

    public CommentItem(){};
    public int comment_id;
    public String content;
    public String ctime;
    public int praise_num;
    public String fans_id;
    public String nickname;
    public String avatar;
    public int isPraise;
    public int by_fans_id;
    public int moments_id;
}
