/*
 * Holds three public int fields, activity, event and isRemind, with no behaviour of its own.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.model;

public class RedDotReminder {
    public int activity;
    public int event;
    public int isRemind;
}
