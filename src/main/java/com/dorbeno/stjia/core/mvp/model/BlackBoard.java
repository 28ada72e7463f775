package com.dorbeno.stjia.core.mvp.model;

/**
 * One blackboard message sent to the user.
 */
public class BlackBoard {
    public String sender_name;
    public String sender_avatar;
    public String content;
    public String ctime;
}
