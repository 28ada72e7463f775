package com.dorbeno.stjia.core.mvp.model;

/**
 * A user as login and the star list return it. fans_id is also the login token.
 */
public class Fans {
    public String fans_id;
    public String nickname;
    public String avatar;
    public String fans_avatar;
    public String signature;
    public String name;
    public String cellphone;
    public String email;
    //未选择学校时小于等于0
    public int school_id;
    public String school_name;
    public String kgrade;
    public String kclass;
    public String apply_num;
}
