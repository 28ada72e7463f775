/*
 * Holds one user row of a fans or following list: id, names, avatar and follow status, on top of
 * SelectBase.
 */
package com.dorbeno.stjia.ui.accountinfo.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * 关注我的人/我关注的人信息
 */
public class AttentionFans extends SelectBase {
    public int fans_id;             // 关注我的人id
    public String name;             // 关注我的人名称
    public String avatar;           // 关注我的人头像
    public String nickname;         // 关注我的人昵称
    public int attention_status;    // 关注状态
}
