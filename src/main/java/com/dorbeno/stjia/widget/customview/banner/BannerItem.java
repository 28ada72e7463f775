/*
 * Plain data for one banner entry: its id, title, cover image, description, a type code for the
 * link action and the link address.
 */
package com.dorbeno.stjia.widget.customview.banner;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BannerItem {
    public int is_campus_activity;
    public String banner_id;
    public String title;
    public String cover;           //封面
    public String desc;
    public int banner_type;       //;链接操作
    public String banner_url;     //链接地址
}
