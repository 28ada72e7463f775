/*
 * Data for one entry of the message center list: the object that was commented on (an article, an
 * activity or a club, each with its own group of fields) and a preview of its comments. Obj holds
 * one comment line, and obj_con_num gives the total comment count behind that preview.
 */
package com.dorbeno.stjia.ui.comment.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

import java.util.List;

public class ChatCenterItem extends SelectBase{

    public String summary;
    public String news_cover;
    public int cstatus;
    public int obj_id;//文章id活动id
    public int obj_type;
    public String start_time;
    public int action_status;//1 我感兴趣 2不感兴趣
    /**
     * May hold fewer entries than obj_con_num; ChatCenterPresenterImpl reloads the full list as
     * Obj items.
     */
    public List<Obj> obj_con;//消息内容
    public int obj_con_num;//消息总条数


    //活动信息
    public String signature;
    public int activity_id;
    public String activity_cover;
    public String nickname;
    public String activity_title;
    public String avatar;

    //文章
    public String news_title;

    //社团
    public int club_id;
    public String club_logo;
    public String club_name;


    /**
     * One comment line; the reply_ fields describe the user being answered.
     */
    public static class Obj{
        public String content;// 内容
        public int fans_id;
        public String nickname;
        public int ftype;// 2子用户
        public int comment_id;
        public int pid;// 0没评论或评论的球友ID
        public String ctime;
        public String reply_fans;
        public int reply_fans_id;
        public int reply_ftype;
    }
}
