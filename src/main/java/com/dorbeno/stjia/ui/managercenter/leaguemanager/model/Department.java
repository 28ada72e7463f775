/*
 * Carries a department's numeric id and name, extending SelectBase for the adapter base type.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 说明:部门
 */

public class Department extends SelectBase {
    public int id;
    public String mdname;
}
