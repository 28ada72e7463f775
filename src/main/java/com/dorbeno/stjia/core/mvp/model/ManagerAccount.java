package com.dorbeno.stjia.core.mvp.model;

/**
 * Plain data holder for a manager's account. mtyle holds the role code listed beside it.
 */
public class ManagerAccount {
    public String last_login;//上次登录时间
    public int mtyle;//0超级管理员1社团管理员2学校管理员
    public String ctime;//记录创建时间
    public String mnickname;//昵称
    public String avatar;//头像
    public String school_name;//学校名称
    public String mname;//账号
    public String club_name;//社团名称
    public String id;//账号id
    public String club_id;//所属社团id
    public int schoole_id;//学校id
    public String fans_id;
}
