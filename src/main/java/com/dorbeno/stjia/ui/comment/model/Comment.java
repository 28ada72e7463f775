/*
 * A comment record that the comment list presenters deliver to their views. reply nests further
 * Comment objects, so a thread forms a tree of this type. Here obj_id, fans_id and act_id are
 * strings, not ints.
 */
package com.dorbeno.stjia.ui.comment.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

import java.util.ArrayList;

public class Comment extends SelectBase{
    public int comment_id;
    public String obj_id;
    public int obj_type;
    public int ftype;// 0系统账号,2子用户,1自己的账号,3陌陌用户
    public String headimgurl;
    public String name;
    public String fans_id;
    public String nickname;
    public String content;
    public String ctime;
    public int pid;
    public String act_id;
    public ArrayList<Comment> reply;

}
