package com.dorbeno.stjia.core.mvp.model;

/**
 * The signed-in user's profile from User/getInfo. kgrade and kclass are the raw names.
 */
public class AccountInfo {
    public String avatar;
    public String nickname;
    public String signature;
    public String name;
    public String cellphone;
    public String email;
    public String school_name;
    public String kgrade;
    public String kclass;
    //本学期还能修改学校的次数
    public int last_change_school_num;
    //每学期可修改学校的次数
    public int total_change_school_num;
}
