package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * Club member record. is_chief is an int flag, 1 for the chief and 0 otherwise. Most other values,
 * lfctime included, are Strings and need parsing before any arithmetic.
 */
public class Member extends SelectBase{
    public String year_session;//: 否, //届
    public String mdname;//: 否, //分会名称
    public String duty;//: 否, //职位
    public String club_id;//: 否, //社团ID
    public String avatar;//: 否, //会员头像
    public String lfctime;//: 否, //积分
    public String nickname;//: 否, //昵称
    public String cellphone;//: 否, //手机号码
    public String kclass;//: 否, //班级
    public String kgrade;//: 否, //年级
    public String name;//: 否, //姓名
    public String email;//: 否, //邮箱
    public String signature;//: 否, //个性签名
    public int is_chief;//: 是, //是否是会长，1是会长, 0不是
    public int is_attention;//: 否, //是否关注此会员
    public String fans_id;//: 否
    public String chief;
    public int comment_num;
    public String school_name;
    public String club_name;
}
