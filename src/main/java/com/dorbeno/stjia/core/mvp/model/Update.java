/*
 * Holds an update check result: the download url, version text and two 0/1 flags.
 */
package com.dorbeno.stjia.core.mvp.model;

public class Update {
    public String url;   //下载地址
    public int has_update;  //是否有更新：0没有，1有
    public String version;
    public String title;
    public String comment;
    public int is_force; //是否强制更新：0不是，1是
}
