/*
 * Holds one comment reply: its author, their avatar, the text and its creation time.
 */
package com.dorbeno.stjia.core.mvp.model;

public class Reply {
    public String comment_id; //评论id
    public String name; //评论人姓名
    public String headimgurl; //评论人图像
    public String content; //评论内容
    public String fans_id;
    public String nickname;
    public String ctime;
}
