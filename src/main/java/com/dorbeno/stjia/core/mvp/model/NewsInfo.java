package com.dorbeno.stjia.core.mvp.model;

import java.util.ArrayList;

/**
 * Full article detail. Share fields are inherited from ShareInfo. extrcatimg is not initialized
 * here and stays null unless assigned, so check it before iterating.
 */
public class NewsInfo extends ShareInfo {
    public ArrayList<ImageExtra> extrcatimg;//文章其他图片
    public String club_logo;//社团图标
    public String news_cover;//文章封面
    public String club_id;//社团id
    public String news_id;//文章id
    public int is_collect;//是否收藏该文章
    public String praise_num;//文章点赞数
    public String collect_num;//收藏数
    public String club_name;//社团名称
    public String comment_num;//文章评论数
    public String news_content;//文章内容
    public String news_title;//文章标题
    public String publish_time;//发布时间
}
