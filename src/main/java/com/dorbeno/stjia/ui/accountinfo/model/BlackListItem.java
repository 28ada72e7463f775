/*
 * Holds one blocked-user row: avatar URL, nickname and the id used to unblock.
 */
package com.dorbeno.stjia.ui.accountinfo.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 黑名单项目
 */
public class BlackListItem extends SelectBase {
    public String headimgurl;       //用户头像
    public String nickname;         //用户昵称
    public int reject_id;            //用户id
}
