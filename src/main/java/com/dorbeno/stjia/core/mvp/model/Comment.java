/*
 * Plain data holder for one comment, with its author fields and target ids; replies are nested as
 * further Comment objects in reply, and it extends SelectBase.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

import java.util.ArrayList;

public class Comment extends SelectBase {
    public int comment_id;
    public String fans_id;
    public String act_id;
    public String name;
    public String obj_id;
    public int obj_type;
    public int pid;
    public String ctime;
    public String content;
    public String nickname;
    public String headimgurl;
    public ArrayList<Comment> reply;
}
