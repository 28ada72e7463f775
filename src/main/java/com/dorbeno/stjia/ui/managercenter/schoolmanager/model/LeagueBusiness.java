/*
 * Row model for the league business list, selectable through its SelectBase parent. Each row
 * carries member and club fields, plus a nested object the row refers to.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 实体类
 */
public class LeagueBusiness extends SelectBase {

    public String avatar;
    public String cellphone;
    public String chief;
    public String ctime;
    public String fans_id;
    public int id;
    public String lfctime;
    public String lfstatus;
    public String lfutime;
    public String mdname;
    public String name;
    public String nickname;
    /**
     * Details of the object this row points to. It is held together with the obj_id and obj_type
     * numbers beside it.
     */
    public BusinessInfo obj_con;
    public int obj_id;
    public int obj_type;
    public String remark;
    public int status_ori;
    public String year_term;
    public String kclass;
    public String kgrade;
    public String school_id;
    public String club_id;
    public String club_name;
    public String comment;
    public String duty;


    /**
     * Nested summary of the referenced item: title, cover, club, hot flag and time fields.
     */
    public static class BusinessInfo {

        public String club_logo;
        public String club_name;
        public String cover;
        public String end_time_form;
        public int id;
        public int is_hot;
        public int school_id;
        public String start_time;
        public String summary;
        public String title;
    }

}
