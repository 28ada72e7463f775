/*
 * Holds a fan's profile as public strings: avatar and names, school placement, contact details and
 * duty.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

public class FansInfo {
    public String avatar;
    public String nickname;
    public String name;

    public String kgrade;
    public String kclass;
    public String school_name;
    public String cellphone;
    public String duty;

    public String email;
}
