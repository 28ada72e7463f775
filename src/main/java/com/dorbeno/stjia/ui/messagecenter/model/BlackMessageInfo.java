/*
 * Fields of one blackboard message and its reply, extending SelectBase.
 */
package com.dorbeno.stjia.ui.messagecenter.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class BlackMessageInfo extends SelectBase {
    public int member_id;
    public String logo, content, time, uptime, rtime, reply;
    public int reply_id, status;
}
