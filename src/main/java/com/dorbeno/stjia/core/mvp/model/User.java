package com.dorbeno.stjia.core.mvp.model;

/**
 * The type values are not consecutive (0, 1, 2, 4), so don't use type as an array index.
 */
public class User {
    public String cellphone;// 手机号码
    public int type;// 0为普通用户, 1, 为学联  2会长 4校长
    public String account;// 验证信息
    public String name;
    public String headimgurl;
    public String password;
}
