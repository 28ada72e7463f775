package com.dorbeno.stjia.ui.accountinfo.model;

import java.util.List;

public class MemberInfo {
    /**
     * 社员信息实体类
     */

    public String avatar;           // 头像
    public String duty;             //职务
    public String name;             //名称
    public String signature;        //签名
    public String club_name;        //社团名称
    public int comment_num;         //评论总数
    /**
     * is_wholeinfo is a String, while other_reject and is_reject are ints.
     */
    public String is_wholeinfo;     //信息是否完整
    public int other_reject;        //是否可以加入黑名单
    public int is_reject;           //用户是否是黑名单中的人
    public String school_city_id;   //学校所在城市id
    public String school_id;        //学校id
    public String school_name;      //学校名称
    /**
     * attention_num and fans_num are Strings, unlike comment_num.
     */
    public String attention_num;     //关注数量
    public String cellphone;         //电话
    public String email;             //邮箱
    public String kclass;           //班级
    public String kgrade;           //年级
    public String nickname;         //昵称
    public String fans_num;          //粉丝数量
    public int fans_id;              //用户id
    public int is_attention;        //是否关注此用户
    /**
     * Null when the response omits the list, so check before iterating.
     */
    public List<Medal> medal;       //勋章列表

    public static class Medal {
        /**
         * Medal num is a String as received.
         */
        public String num;              //数量
        public String icon;             //图标
        public String type;             //类型
    }

}
