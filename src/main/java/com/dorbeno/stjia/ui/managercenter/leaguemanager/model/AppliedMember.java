/*
 * Holds one applicant's contact, grade, class and status fields as public data, extending
 * SelectBase for the adapter base type.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class AppliedMember extends SelectBase {
    public String cellphone;
    public String fans_id;
    public String kclass;
    public String kgrade;
    public String name;
    public int status;
    public String status_name;
}
