/*
 * Unread counts held as plain int fields, with no logic of their own.
 */
package com.dorbeno.stjia.ui.messagecenter.model;

public class UnReadMessage {
    public int msg_num;
    public int has_activity, comment_num, total_num;
}
