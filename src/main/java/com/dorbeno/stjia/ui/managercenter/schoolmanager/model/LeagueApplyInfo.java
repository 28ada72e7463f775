/*
 * Plain data holder for a league's application to open, filled from the apply-info request and
 * handed to the audit screen whole.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.model;

/**
 * 联合会开启申请信息
 */
public class LeagueApplyInfo {

    public String user_name;
    public int id;
    public String name;
    public String cellphone;
    public String main_logo;
    public String summary;
    public String username;
    public String dept_intro;
    public int school_id;
    public String build_time;
    public String club_logo;
    public String chief;
    public String ctime;
    public String email;
    public String mctime;
}
