/*
 * Carries a signed-in member's name, grade, class and phone, extending SelectBase for the adapter
 * base type.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class SignedInMember extends SelectBase {
    public String cellphone;
    public String kclass;
    public String kgrade;
    public String name;
}
