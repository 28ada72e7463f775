/*
 * Holds one duty option: its name, its id and a selected marker.
 */
package com.dorbeno.stjia.ui.accountinfo.model;

/**
 * 职务信息实体类
 */
public class DutyInfo {
    public String duty;             // 职务名称
    public int duty_id;             // 职务id
    public int is_selected;         // 用户是否选过此职务
}
