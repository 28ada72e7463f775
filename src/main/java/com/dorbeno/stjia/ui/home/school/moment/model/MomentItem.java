/*
 * Public-field record extending SelectBase. Its comment_num is an int while praise_num is a
 * String, and photo and photoOriginal are separate lists; it has no logic.
 */
package com.dorbeno.stjia.ui.home.school.moment.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

import java.util.ArrayList;

public class MomentItem extends SelectBase {
    public int moments_id;
    public String content;
    public String ctime;
    public String fans_id;
    public String nickname;
    public String avatar;
    public int comment_num;
    public String praise_num;
    public ArrayList<String> photo;
    public ArrayList<String> photoOriginal;
    public int isPraise;

    public MomentItem() {
    }
}
