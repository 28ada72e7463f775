/*
 * Holds one entry of a mixed feed. obj_type says whether obj_con describes an activity (1) or a
 * news item (2). Obj carries the fields of both kinds in one class, so code that reads it should
 * choose the activity fields (title, cover) or the news fields (news_title, news_cover) by
 * checking obj_type.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class Square extends SelectBase {
    public String id; //广场列表id
    public String obj_type; //对象类型：1活动，2新闻
    public String obj_id; //对象id
    public String ctime; //创建时间
    public Obj obj_con; //对象内容：当对象为活动，显示活动内容，否则显示新闻内容

    /**
     * Includes obj_con through Obj.toString, so one line shows both the feed entry and its
     * content. A null obj_con prints as null through string concatenation.
     */
    @Override
    public String toString() {
        return "Square{" +
                "id='" + id + '\'' +
                ", obj_type='" + obj_type + '\'' +
                ", obj_id='" + obj_id + '\'' +
                ", ctime='" + ctime + '\'' +
                ", obj_con=" + obj_con +
                '}';
    }

    /**
     * One content class serves both kinds. It is static, so it can be created without an enclosing
     * Square. All counts are strings and must be parsed before doing arithmetic on them.
     */
    public static class Obj extends SelectBase {
        public String id; //活动id
        public String activity_id; //活动id
        public String title; //活动标题
        public String is_hot; //是否热门：0不是，1是
        public String create_time; //创建时间
        public String club_id; //社团ID
        public String club_name; //3社团名称
        public String club_logo; //3社团logo
        public String cover; //3封面
        public String comment_num; //3评论数
        public String news_id; //新闻id
        public String news_title; //新闻标题
        public String news_cover; //新闻封面
        public String utime; //更新时间
        public String praise_num; //点赞数
        public String collect_num; //收藏数
        public String show_num; //预览数量

        /**
         * Prints sixteen of the seventeen fields. show_num is left out, and news_cover comes after
         * praise_num instead of in declaration order.
         */
        @Override
        public String toString() {
            return "Obj{" +
                    "id='" + id + '\'' +
                    ", activity_id='" + activity_id + '\'' +
                    ", title='" + title + '\'' +
                    ", is_hot='" + is_hot + '\'' +
                    ", create_time='" + create_time + '\'' +
                    ", club_id='" + club_id + '\'' +
                    ", club_name='" + club_name + '\'' +
                    ", club_logo='" + club_logo + '\'' +
                    ", cover='" + cover + '\'' +
                    ", comment_num='" + comment_num + '\'' +
                    ", news_id='" + news_id + '\'' +
                    ", news_title='" + news_title + '\'' +
                    ", utime='" + utime + '\'' +
                    ", praise_num='" + praise_num + '\'' +
                    ", news_cover='" + news_cover + '\'' +
                    ", collect_num='" + collect_num + '\'' +
                    '}';
        }
    }
}
