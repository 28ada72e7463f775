/*
 * Holds one news item for lists: its title, cover, update time, club name and logo, and counters.
 * Every field is a string, including the numeric counts.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class News extends SelectBase {
    public String news_id;
    //新闻Id
    public String news_title;
    //新闻标题
    public String utime;
    //更新时间
    public String praise_num;
    //点赞数
    public String news_cover;
    //新闻封面
    public String comment_num;
    //评论数
    public String collect_num;
    //收藏数
    public String club_name;
    //社团名称
    public String club_logo;
    //社团图标
    public String is_hot;
    // 是否热门
    public String summary;
    public String show_num;

    /**
     * Prints the ten fields from news_id to is_hot, each quoted. summary and show_num are not
     * included, so they never appear in output built by this method.
     */
    @Override
    public String toString() {
        return "News{" +
                "news_id='" + news_id + '\'' +
                ", news_title='" + news_title + '\'' +
                ", utime='" + utime + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", news_cover='" + news_cover + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", club_name='" + club_name + '\'' +
                ", club_logo='" + club_logo + '\'' +
                ", is_hot='" + is_hot + '\'' +
                '}';
    }
}
