/*
 * One system message row: type picks the row's link action, and obj_id is its target.
 */
package com.dorbeno.stjia.ui.messagecenter.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class SystemMessageInfo extends SelectBase {
    public int obj_id, id, status, type;
    public String logo, msg, time, msg_key;
}
