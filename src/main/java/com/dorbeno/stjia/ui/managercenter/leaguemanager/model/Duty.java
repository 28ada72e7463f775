/*
 * Carries a duty's id and name, extending SelectBase for the adapter base type.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class Duty extends SelectBase{
    public int duty_id;
    public String duty_name;
}
