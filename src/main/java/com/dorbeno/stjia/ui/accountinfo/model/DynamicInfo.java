package com.dorbeno.stjia.ui.accountinfo.model;

/**
 * 用户动态信息实体类
 */
public class DynamicInfo {
    /**
     * league_id is a String while obj_id is an int; keep the types as the response delivers them.
     */
    public String league_id;        // 比赛编号
    public String author;
    public String avatar;           // 头像
    public String cover;            // 封面图片
    public String name;             // 名称
    public String signature;        // 签名
    public String title;            // 标题
    public String time;             // 时间
    public int type;                // 动态类型
    public String nickname;         // 昵称
    public int obj_id;
}
